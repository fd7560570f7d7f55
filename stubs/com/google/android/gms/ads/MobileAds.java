// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which the Maven
// registry does not serve. Initialising does nothing but report completion to the listener, on the main
// thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
