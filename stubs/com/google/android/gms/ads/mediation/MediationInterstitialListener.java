// Stand-in for Google Mobile Ads (play-services-ads, not usable from the registry): the listener
// a mediation adapter reports its interstitial's opening and closing to.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

public interface MediationInterstitialListener {
    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);
}
