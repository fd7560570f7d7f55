// Old-generation permission check (written for the old screens): storage access, asked for when missing.
package com.dradenex.ixvetix.j;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradenex.ixvetix.activity.ImportActivity2;

public class PermissionUtil {

    /**
     * True when pictures can be read and saved. From Android 10 the picker and the media store need
     * no storage permission. Otherwise a missing permission is asked for, and the answer comes to
     * the activity's onRequestPermissionsResult: code 261 on the import screen, 609 elsewhere.
     */
    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                activity instanceof ImportActivity2 ? 261 : 609);
        return false;
    }
}
