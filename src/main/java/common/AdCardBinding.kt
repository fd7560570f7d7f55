package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dradenex.ixvetix.R

/**
 * Binding of the two ad rows of the home list: the banner row (home_ad_item, a card the AdView
 * is put into) and the promo row (home_native_ad_item, a MyNativeAdView root around its card).
 */
class AdCardBinding(private val rootView: View, val cardView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflateBanner(inflater: LayoutInflater, parent: ViewGroup?): AdCardBinding =
            bind(inflater.inflate(R.layout.home_ad_item, parent, false))

        @JvmStatic
        fun inflateNative(inflater: LayoutInflater, parent: ViewGroup?): AdCardBinding =
            bind(inflater.inflate(R.layout.home_native_ad_item, parent, false))

        @JvmStatic
        fun bind(view: View): AdCardBinding = AdCardBinding(view, view.findViewById(R.id.card_view))
    }
}
