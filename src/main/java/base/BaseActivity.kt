package base

import android.widget.FrameLayout
import app.activity.AdBannerActivity

/**
 * Ad activity base of the category screen: the banner goes into getContainerLayout() once
 * onContainerReady() is called, and the Hilt inject step is named onContextReady.
 */
abstract class BaseActivity : AdBannerActivity() {

    /** The frame that holds the banner ad. */
    abstract fun getContainerLayout(): FrameLayout

    override fun getAdContainer(): FrameLayout = getContainerLayout()

    /** Hilt inject step (ActivityCallbackDispatcher kind 1). */
    open fun onContextReady() {
    }

    override fun inject() {
        onContextReady()
    }

    /** Starts the banner ads, once no full-screen ad is in the way. */
    fun onContainerReady() {
        observeAds()
    }
}
