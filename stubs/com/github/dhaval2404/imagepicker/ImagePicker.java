// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker, not served): opens the system picker and hands back the picked file's path.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final String EXTRA_FILE_PATH = "extra.file_path";
    public static final Companion Companion = new Companion();
    private static Context appContext;

    public static final class Companion {
        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        /** The picked file's path: the extra a picker result carries, else a file: URI's path. */
        public String getFilePath(Intent data) {
            if (data == null) return null;
            String path = data.getStringExtra(EXTRA_FILE_PATH);
            if (path != null) return path;
            Uri uri = data.getData();
            if (uri == null) return null;
            if (!"content".equals(uri.getScheme()) || appContext == null) return uri.getPath();
            // Like the library, a picked content item is copied to a file of the app first.
            File file = new File(appContext.getCacheDir(), "image_picker_" + System.currentTimeMillis());
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } catch (Exception e) {
                return null;
            }
            return file.getAbsolutePath();
        }
    }

    public static final class Builder {
        private final Activity activity;
        private String[] mimeTypes = new String[]{"image/*"};

        Builder(Activity activity) {
            this.activity = activity;
            appContext = activity.getApplicationContext();
        }

        /**
         * Does nothing here, since start only ever opens the system content picker.
         */
        public Builder galleryOnly() {
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        /**
         * Unlike the library, which opens its own picker activity, this sends ACTION_GET_CONTENT
         * straight from the activity with REQUEST_CODE.
         */
        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
