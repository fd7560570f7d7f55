/*
 * Base for activities that host a banner ad in a container supplied by the subclass. observeAds
 * returns at once for VIP users. Otherwise it starts ad setup in the background and observes the
 * shared ad-showing LiveData for this activity's lifecycle. A set AdView follows the activity's
 * pause, resume and destroy. onDestroy also empties the container and drops the observers.
 */
package app.activity;

import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import app.brush.LambdaDispatcher;
import app.brush.ObserverWrapper;
import app.db.migration.AppAccess;

import com.dradenex.ixvetix.KnittingApp;
import com.google.android.gms.ads.AdView;

public abstract class AdBannerActivity extends InjectedActivity {
    public boolean adReady;
    public AdView adView;

    public final void observeAds() {
        if (KnittingApp.isVip) {
            return;
        }
        AppAccess.getApp().initAdsInBackground();
        MutableLiveData<Boolean> adLiveData = KnittingApp.isAdShowing;
        LambdaDispatcher dispatcher = new LambdaDispatcher(this, 2);
        // Using this activity as LifecycleOwner stops delivery when it is destroyed, and onDestroy
        // also removes every observer it added.
        adLiveData.observe(this, new ObserverWrapper(5, dispatcher));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdView ad = this.adView;
        if (ad != null) {
            ad.destroy();
        }
        this.adView = null;
        FrameLayout container = getAdContainer();
        container.removeAllViews();
        KnittingApp.isAdShowing.removeObservers(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdView ad = this.adView;
        if (ad != null) {
            ad.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView ad = this.adView;
        if (ad != null) {
            ad.resume();
        }
    }

    /**
     * A shown full-screen ad cannot be shown again, and one that failed to show is dropped too:
     * the next interstitial is loaded.
     */
    public void resetInterstitialAd() {
        // With no app instance, nothing is cleared and no new interstitial is requested.
        KnittingApp app = KnittingApp.instance;
        if (app != null) {
            app.interstitialAd = null;
            app.loadInterstitialAd();
        }
    }

    public abstract FrameLayout getAdContainer();
}
