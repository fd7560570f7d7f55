package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import databinding.BindingInflater;

/**
 * Same fields and constructor shape as FabListBaseBinding: fab, list and container passed in by
 * subclasses.
 */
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
}
