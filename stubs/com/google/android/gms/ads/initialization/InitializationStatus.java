// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which the Maven
// registry does not serve. What MobileAds.initialize hands to its listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
