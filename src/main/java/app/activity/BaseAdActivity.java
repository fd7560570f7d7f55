package app.activity;

/**
 * Ad activity base of the MyWork screen: the same banner handling as AdBannerActivity, with the
 * Hilt inject step named onContextReady.
 */
public abstract class BaseAdActivity extends AdBannerActivity {

    public abstract void onContextReady();

    @Override
    public final void inject() {
        onContextReady();
    }

    /** Continues when no full-screen ad is shown: the banner ads start. */
    public final void proceed() {
        observeAds();
    }
}
