/*
 * Abstract holder for the pixel-artwork picture list, with the same button, list and container
 * fields as FabListBaseBinding. Its static factories build a FabListFrameAltBinding, either by
 * inflating R.layout.fragment_pixel_artwork_pics or by wrapping a given view. The subclass does
 * the view lookup and passes the three views up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import databinding.BindingInflater;

public abstract class FabListBinding extends BindingInflater {
    public static final int noId = 0;

    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final LinearLayout container;

    public FabListBinding(View view, FloatingActionButton fab, RecyclerView recyclerView, LinearLayout container) {
        super(view, 0, null);
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public static FabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FabListFrameAltBinding(inflateLayout(inflater, R.layout.fragment_pixel_artwork_pics, root, attachToRoot));
    }

    public static FabListBinding inflate(@NonNull LayoutInflater inflater) {
        // The short overload passes no parent and false for attachToRoot, so placing the view is
        // left to the caller.
        return inflate(inflater, null, false);
    }

    public static FabListBinding bind(@NonNull View view) {
        return new FabListFrameAltBinding(view);
    }
}
