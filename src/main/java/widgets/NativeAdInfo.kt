package widgets

/** A bundled promo card, as MyNativeAdView.bindAd reads it. */
typealias NativeAdInfo = app.drawables.StitchKey
