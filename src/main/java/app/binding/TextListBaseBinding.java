/*
 * Abstract base for R.layout.fragment_mywork, holding a TextView, a LinearLayoutCompat, a
 * RecyclerView and a LinearLayout. TextListBinding looks these up and passes them in constructor
 * order. The static inflate and bind methods always produce a TextListBinding, from a freshly
 * inflated layout or from a given view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

public abstract class TextListBaseBinding extends BindingInflater {
    public static final int noId = 0;

    public final TextView textView;
    /**
     * compatLayout is the layout root, while the other three fields come from id-tagged children.
     */
    public final LinearLayoutCompat compatLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout;

    public TextListBaseBinding(View view, TextView textView, LinearLayoutCompat compatLayout, RecyclerView recyclerView, LinearLayout linearLayout) {
        super(view, 0, null);
        this.textView = textView;
        this.compatLayout = compatLayout;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
    }

    public static TextListBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new TextListBinding(inflateLayout(inflater, R.layout.fragment_mywork, root, attachToRoot));
    }

    public static TextListBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, leaving it to the caller to attach the returned root.
        return inflate(inflater, null, false);
    }

    public static TextListBaseBinding bind(@NonNull View view) {
        return new TextListBinding(view);
    }
}
