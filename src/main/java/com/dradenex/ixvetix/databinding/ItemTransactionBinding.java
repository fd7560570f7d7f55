/*
 * Holds the four text views of one item_transaction row so each row can be filled without repeated
 * lookups. Its single inflate method creates the row and wires all four views by id in one step;
 * there is no separate bind.
 */
package com.dradenex.ixvetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradenex.ixvetix.R;

/**
 * View binding of layout item_transaction (one bean record): extra = type, quaternary = time,
 * tertiary = amount, secondary = balance.
 */
public final class ItemTransactionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView extra;
    @NonNull
    public final TextView quaternary;
    @NonNull
    public final TextView tertiary;
    @NonNull
    public final TextView secondary;

    private ItemTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView extra,
            @NonNull TextView quaternary, @NonNull TextView tertiary, @NonNull TextView secondary) {
        this.rootView = rootView;
        this.extra = extra;
        this.quaternary = quaternary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that a non-null parent still supplies layout params. A list
        // adapter passes false and lets the list attach the row, while true adds it here and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The row's top view must be a LinearLayout for this cast to succeed.
        return new ItemTransactionBinding((LinearLayout) root,
                root.findViewById(R.id.transactionType), root.findViewById(R.id.transactionTime),
                root.findViewById(R.id.transactionAmount), root.findViewById(R.id.transactionBalance));
    }
}
