/*
 * Inflates dialog_transactions and exposes its root as primary and its transactionList as
 * secondary. There is no bind method, so inflate is the only way to build it, and getRoot returns
 * primary.
 */
package com.dradenex.ixvetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dradenex.ixvetix.R;

/** View binding of layout dialog_transactions (bean history): primary = root, secondary = list. */
public final class DialogTransactionsBinding implements ViewBinding {
    @NonNull
    public final View primary;
    @NonNull
    public final RecyclerView secondary;

    private DialogTransactionsBinding(@NonNull View primary, @NonNull RecyclerView secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    @NonNull
    public View getRoot() {
        return primary;
    }

    @NonNull
    public static DialogTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing attaches the view; the caller has to place primary in a window
        // or view.
        View root = inflater.inflate(R.layout.dialog_transactions, null, false);
        return new DialogTransactionsBinding(root, root.findViewById(R.id.transactionList));
    }
}
