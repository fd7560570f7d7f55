// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:analytics, not served): session calls record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
