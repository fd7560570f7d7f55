// Old-generation work picture (written for the old screens): the stitched picture of a work, else its pattern.
package com.dradenex.ixvetix.j;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dradenex.ixvetix.model.legacy.Work;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** The work's filled picture if it has one, else its pixel pattern, else its source image; null if none loads. */
    public static Bitmap createBitmap(Context context, Work work) {
        String[] paths = {work.getFillBitmap(), work.getPixelsBitmap(), work.getSrcBitmap()};
        for (String path : paths) {
            Bitmap bitmap = load(context, path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    static Bitmap load(Context context, String path) {
        if (path == null || path.isEmpty()) return null;
        if (path.startsWith(ASSET_PREFIX)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        return BitmapFactory.decodeFile(path);
    }
}
