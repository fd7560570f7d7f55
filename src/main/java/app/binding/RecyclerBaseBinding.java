/*
 * Abstract base that stores the RecyclerView a subclass supplies and passes zero and null to
 * BindingInflater. It has no factory methods.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

public abstract class RecyclerBaseBinding extends BindingInflater {
    public static final int noId = 0;

    public final RecyclerView recyclerView;

    public RecyclerBaseBinding(View view, RecyclerView recyclerView) {
        super(view, 0, null);
        this.recyclerView = recyclerView;
    }
}
