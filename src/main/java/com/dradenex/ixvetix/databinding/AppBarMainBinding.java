/*
 * Wraps the app bar that activity_main includes so its toolbar is a field;
 * ActivityMainBinding.bind builds it from the include's root view.
 */
package com.dradenex.ixvetix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.dradenex.ixvetix.R;

/** View binding of layout app_bar_main, included by activity_main: its toolbar. */
public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Toolbar toolbar;

    private AppBarMainBinding(@NonNull View rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // The toolbar is looked up by id beneath the view passed in, not in the whole window.
        return new AppBarMainBinding(rootView, rootView.findViewById(R.id.toolbar));
    }
}
