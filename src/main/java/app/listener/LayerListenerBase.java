/*
 * Adapter whose onLayerRefreshed does nothing, so subclasses implement only the two onLayerChanged
 * overloads.
 */
package app.listener;

import app.model.Layer;

public abstract class LayerListenerBase implements LayerListener {
    @Override
    public void onLayerRefreshed(Layer layer, int index) {
    }
}
