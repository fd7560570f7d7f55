/*
 * Abstract base whose static factories always return a FrameBinding. inflate binds a freshly
 * inflated R.layout.fragment_pixel_artworks, and bind wraps an existing view. The constructor only
 * forwards its three arguments to BindingInflater.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;

import databinding.BindingInflater;

public abstract class IndexedBaseBinding extends BindingInflater {
    public IndexedBaseBinding(View view, int oUnderlyingViews, Object object) {
        super(view, oUnderlyingViews, object);
    }

    public static IndexedBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FrameBinding(inflateLayout(inflater, R.layout.fragment_pixel_artworks, root, attachToRoot));
    }

    public static IndexedBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no root with attachToRoot false returns the layout detached, for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    public static IndexedBaseBinding bind(@NonNull View view) {
        return new FrameBinding(view);
    }
}
