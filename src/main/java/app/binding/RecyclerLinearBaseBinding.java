/*
 * Abstract base for R.layout.fragment_home, holding a RecyclerView and a LinearLayoutCompat
 * container that RecyclerLinearBinding looks up and supplies. Its inflate overloads and bind each
 * return a RecyclerLinearBinding, typed as this base.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

public abstract class RecyclerLinearBaseBinding extends BindingInflater {
    public static final int noId = 0;

    public final RecyclerView recyclerView;
    public final LinearLayoutCompat container;

    public RecyclerLinearBaseBinding(View view, RecyclerView recyclerView, LinearLayoutCompat container) {
        super(view, 0, null);
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public static RecyclerLinearBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new RecyclerLinearBinding(inflateLayout(inflater, R.layout.fragment_home, root, attachToRoot));
    }

    public static RecyclerLinearBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToRoot false, so the returned root is not yet in any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    public static RecyclerLinearBaseBinding bind(@NonNull View view) {
        return new RecyclerLinearBinding(view);
    }
}
