// Old-generation intent helper (written for IconAdHelper): opens an app if it is installed, else its store page.
package com.dradenex.ixvetix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    public static Intent getPackageIntent(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            return launch;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
