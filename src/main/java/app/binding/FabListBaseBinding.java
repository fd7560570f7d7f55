/*
 * Abstract holder for a screen with a floating action button, a RecyclerView and a LinearLayout
 * container. The concrete FabListFrameBinding looks these views up and passes them to this
 * constructor. The inflate overloads inflate R.layout.fragment_local_pics, and bind wraps a view
 * that is already inflated. Callers receive the base type, but the object is a
 * FabListFrameBinding.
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

public abstract class FabListBaseBinding extends BindingInflater {
    public static final int noId = 0;

    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final LinearLayout container;

    public FabListBaseBinding(View view, FloatingActionButton fab, RecyclerView recyclerView, LinearLayout container) {
        super(view, 0, null);
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public static FabListBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FabListFrameBinding(inflateLayout(inflater, R.layout.fragment_local_pics, root, attachToRoot));
    }

    public static FabListBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    public static FabListBaseBinding bind(@NonNull View view) {
        return new FabListFrameBinding(view);
    }
}
