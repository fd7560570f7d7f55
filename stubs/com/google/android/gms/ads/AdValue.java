// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which the Maven
// registry does not serve. The revenue of a paid event, passed to OnPaidEventListener. No stand-in ad reports
// one, and the app reads nothing from it, so it holds nothing.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }
}
