// Old-generation file helper (written for FirebaseHelper): the downloaded pixel picture as a bitmap.
package com.dradenex.ixvetix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtil {

    /**
     * The old downloader stored pixel pictures enciphered; its cipher is not part of this source
     * and the downloader here writes plain PNG files, which are read as they are.
     */
    public static Bitmap decryptBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
