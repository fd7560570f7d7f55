/*
 * Gives typed access to the drawer layout of activity_main and the app bar included in it. inflate
 * creates the layout and passes it to bind. bind wraps the included app bar in an
 * AppBarMainBinding and reads the navigation view, so the toolbar is reached as
 * appBarMain.toolbar.
 */
package com.dradenex.ixvetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.dradenex.ixvetix.R;
import com.google.android.material.navigation.NavigationView;

/** View binding of layout activity_main: the classic home's drawer, app bar and drawer menu. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final AppBarMainBinding appBarMain;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
            @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        // The layout's top view is the drawer itself, so drawerLayout and getRoot return one
        // object.
        this.drawerLayout = rootView;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // The view is inflated unattached and is added only here, so a null parent needs
        // attachToParent false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The include's own root, with id app_bar_main, becomes the nested binding's root.
        AppBarMainBinding appBarMain = AppBarMainBinding.bind(rootView.findViewById(R.id.app_bar_main));
        NavigationView navView = rootView.findViewById(R.id.nav_view);
        return new ActivityMainBinding((DrawerLayout) rootView, appBarMain, navView);
    }
}
