/*
 * Groups the views of one share-target row: the root, its icon, an inner container and its label.
 * There is no inflate or bind; the public constructor takes views the caller has already found.
 */
package com.dradenex.ixvetix.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout item_share_menu (one share target): the root is also the click area. */
public final class ItemShareMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView label;

    /**
     * References are stored as given, without any check against a layout.
     */
    public ItemShareMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull LinearLayout container, @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
