// One house-ad network or app entry read by Strategy (written for Strategy: its fields and the interstitial state).
package com.dradenex.sdk.api;

class AdItem {
    /** 0 an app to promote, 1 AdMob, 2 Facebook, 3 Facebook high-value interstitial. */
    int type;
    String bannerId;
    int bannerWeight;
    String descript;
    String iconUrl;
    String instId;
    String instUrl;
    int instWeight;
    String pkgName;
    String title;
    boolean isInstalled;
    boolean interstitialLoaded;

    boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }
}
