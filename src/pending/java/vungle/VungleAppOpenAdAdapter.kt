/*
 * App-open ad adapter that passes its configuration, load callback and converter to
 * VungleAppOpenAdBase.
 */
package vungle

import adfactory.VungleFactory
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.e_2
import mediation.vungle.VungleAppOpenAdBase

class VungleAppOpenAdAdapter(
    configuration: MediationAppOpenAdConfiguration
    ,callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>, converter: VungleFactory
) : VungleAppOpenAdBase(configuration, callback, converter) {
    /**
     * Always reports no bid token.
     */
    public override fun getBidToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }

    /**
     * Overrides the base load step with a body that performs no work.
     */
    public override fun loadAd(vungleRequest: e_2?, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration
    ) {
    }
}
