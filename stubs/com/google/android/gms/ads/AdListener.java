// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which the Maven
// registry does not serve. Banner events the app overrides; every method does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
