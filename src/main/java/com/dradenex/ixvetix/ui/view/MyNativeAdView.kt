/*
 * Binds one StitchKey to an ad layout. bindAd finds its child views by id and copies title,
 * author, category and scale into them. It then asks Coil to load two images: the cover from
 * key.subtitle and the icon from key.description. Each looked-up view is used as non-null, so
 * bindAd must run only after the children with these ids are inside this frame.
 */
package com.dradenex.ixvetix.ui.view

import coil.Coil
import coil.ImageLoader
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.dradenex.ixvetix.R
import coil.request.ImageRequest.Builder
import app.drawables.StitchKey

// MyNativeAdView 原生广告视图
class MyNativeAdView(context: Context, attributes: AttributeSet?) : FrameLayout(context, attributes) {
    companion object {
        const val DEFAULT = 0
    }

    // 绑定原生广告
    fun bindAd(key: StitchKey) {
        val coverView = findViewById<ImageView>(R.id.image_cover)
        val titleView = findViewById<TextView>(R.id.text_title)
        val authorView = findViewById<TextView>(R.id.text_author)
        val categoryView = findViewById<Button>(R.id.text_category)
        val iconView = findViewById<ImageView>(R.id.image_icon)
        val ratingBar = findViewById<RatingBar>(R.id.rating_bar)
        titleView.text = key.title
        authorView.text = key.author
        categoryView.text = key.category
        ratingBar.rating = key.scale
        // The listener does nothing, but setting it makes the whole view clickable.
        setOnClickListener { }
        val op1 = key.subtitle
        run {
            // Each image is enqueued with its ImageView as target, so bindAd returns before either
            // image has loaded.
            val loader = Coil.a(coverView.context)
            val builder = Builder(coverView.context)
            builder.c = op1
            builder.d(coverView)
            val request = builder.a()
            (loader as ImageLoader).b(request)
        }
        val op = key.description
        run {
            val loader = Coil.a(iconView.context)
            val builder = Builder(iconView.context)
            builder.c = op
            builder.d(iconView)
            val request = builder.a()
            (loader as ImageLoader).b(request)
        }
    }
}

// Coil's calls under the names the body above uses: Coil.imageLoader, ImageRequest.Builder
// data/target/build and ImageLoader.enqueue.
private fun Coil.a(context: Context): ImageLoader = imageLoader(context)
/**
 * Setting this passes the value to the builder's data(); reading it always yields null.
 */
private var Builder.c: Any?
    get() = null
    set(value) { data(value) }
private fun Builder.d(view: ImageView) { target(view) }
private fun Builder.a() = build()
private fun ImageLoader.b(request: coil.request.ImageRequest) { enqueue(request) }
