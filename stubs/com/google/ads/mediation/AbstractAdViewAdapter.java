// Stand-in for Google Mobile Ads (play-services-ads, not usable from the registry): the base of a
// mediation adapter, which the app's ad-event relay hands to a mediation listener.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
