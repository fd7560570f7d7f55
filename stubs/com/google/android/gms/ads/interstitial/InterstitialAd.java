// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which the Maven
// registry does not serve. load delivers a new ad to onAdLoaded on the main thread; show reports, on the
// main thread, that the ad was shown, made an impression and was dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdImpression();
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
