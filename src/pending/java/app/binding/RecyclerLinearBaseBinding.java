package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

/**
 * Holds a list and its container. Subclasses pass both from their mapped view array.
 */
public abstract class RecyclerLinearBaseBinding extends BindingInflater {
    public static final int noId = 0;

    public final RecyclerView recyclerView;
    public final LinearLayoutCompat container;

    public RecyclerLinearBaseBinding(View view, RecyclerView recyclerView, LinearLayoutCompat container) {
        super(view, 0, null);
        this.recyclerView = recyclerView;
        this.container = container;
    }
}
