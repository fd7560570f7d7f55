// Old-generation image saving (written for the old screens): PNG to a file, or into the gallery.
package com.dradenex.ixvetix.j;

import android.content.Context;
import android.graphics.Bitmap;

import app.activity.MediaStoreSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /** Writes the bitmap as PNG, creating the folder. False when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) return false;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Adds the bitmap to the gallery's Pictures; recycle frees it afterwards. */
    public static boolean saveToAlbum(Context context, Bitmap bitmap, boolean recycle) {
        if (bitmap == null) return false;
        File temp = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".png");
        boolean saved = saveBitmap(bitmap, temp) && MediaStoreSaver.saveImage(context, temp.getName(), temp) != null;
        temp.delete();
        if (recycle) {
            bitmap.recycle();
        }
        return saved;
    }
}
