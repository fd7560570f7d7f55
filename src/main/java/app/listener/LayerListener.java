/*
 * Callbacks a layer owner fires when a layer changes or is refreshed.
 */
package app.listener;

import app.model.Layer;

public interface LayerListener {
    void onLayerChanged(Layer layer, int index);
    void onLayerChanged(Layer center, int top, String s);
    void onLayerRefreshed(Layer layer, int index);
}
