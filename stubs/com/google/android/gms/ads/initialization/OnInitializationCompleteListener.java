// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which the Maven
// registry does not serve. Listener that MobileAds.initialize calls once it is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
