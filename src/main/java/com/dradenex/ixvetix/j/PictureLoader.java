// Old-generation picture loader (written for the old screens): shows a cover from the assets, a file or the web with Picasso.
package com.dradenex.ixvetix.j;

import android.widget.ImageView;

import com.dradenex.ixvetix.KnittingApp;
import com.squareup.picasso.Picasso;

public class PictureLoader {

    private static PictureLoader instance;

    public static synchronized PictureLoader getInstance() {
        if (instance == null) {
            instance = new PictureLoader();
        }
        return instance;
    }

    private PictureLoader() {
        try {
            Picasso.get();
        } catch (IllegalStateException e) {
            // Without Picasso's start-up provider there is no shared instance yet; this one then
            // serves every Picasso.get(), also in view/WorkImageView.
            Picasso.setSingletonInstance(new Picasso.Builder(KnittingApp.instance).build());
        }
    }

    public void display(String path, ImageView imageView) {
        if (path == null || path.isEmpty()) return;
        if (path.startsWith("/")) {
            path = "file://" + path;
        }
        Picasso.get().load(path).into(imageView);
    }
}
