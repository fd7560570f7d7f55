/*
 * Once ad SDK initialization succeeds, builds an AdConfig from the server parameters and the
 * loader's ad configuration, then creates the app-open ad with the loader as its listener and
 * loads the loader's markup. If initialization fails, the error is logged and passed to the
 * loader's load callback.
 */
package mediation.vungle

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.AdConfig
import com.vungle.ads.V_2
import vungleinit.InitializationListener

class VungleAppOpenAdLoader(
    private val loader: VungleAppOpenAdBase,
    private val serverParameters: Bundle,
    private val context: Context,
    private val adUnitId: String?
): InitializationListener {

    override fun onInitializeSuccess() {
        val adPlayConfig = AdConfig()

        if (serverParameters.containsKey("adOrientation")) {
            // The key was checked first, so the default 2 applies only if the stored value is not
            // an int.
            val orientation = serverParameters.getInt("adOrientation", 2)
            adPlayConfig.setAdOrientation(orientation)
        }

        val adConfiguration = loader.adConfiguration
        loader.applyAdConfig(adPlayConfig, adConfiguration)

        // A null adUnitId throws here, before any ad object is created.
        loader.appOpenAd = V_2(context, adUnitId!!, adPlayConfig).apply {
            adListener = loader
        }
        loader.appOpenAd.load(loader.getAdMarkup(adConfiguration))
    }

    override fun onInitializeError(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        loader.loadCallback.onFailure(error)
    }
}
