package app.binding;

import android.view.View;

import databinding.BindingInflater;

/**
 * Passes its arguments through unchanged and adds no views.
 */
public abstract class IndexedBaseBinding extends BindingInflater {
    public IndexedBaseBinding(View view, int oUnderlyingViews, Object object) {
        super(view, oUnderlyingViews, object);
    }
}
