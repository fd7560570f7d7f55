/*
 * Holds a picture's source string and derives from its scheme either a loadable path, with bare
 * names placed under the app's asset folder, or, for color sources, a drawable built from integer
 * colors.
 */
package com.dradenex.ixvetix.model

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Represents a picture
 */
data class Picture(
    /** picture id */
    var id: Int = 0,
    /** image or color resource */
    var src: String,
    /** width */
    var width: Int = 0,
    /** height */
    var height: Int = 0,
    /** group id */
    var gid: Int = 0,
    /** order */
    var orderNo: Int = 0,
    /** path to work */
    var workPath: String? = null,
) {
    /** the path to the image */
    val absoluteSrcPath: String
        get() = when {
            src.startsWith("file:///android_asset/", true) || // asset
                    src.startsWith("gs://", true) || // cloud storage
                    src.startsWith("file://", true) || // external file
                    src.startsWith("https://", true) || // URL
                    isColorPicture -> src
            else -> "file:///android_asset/$src"
        }

    val colorDrawable: Drawable?
        get() = when {
            src.startsWith("color://", true) -> GradientDrawable().apply {
                setColor(src.substring(8).toInt())
            }

            src.startsWith("colors://", true) -> GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                src.substring(9).split("_").mapIndexed { _, s ->
                    s.toInt()
                }.toIntArray()
            )

            else -> null
        }

    val isColorPicture
        get() = src.startsWith("color://", true) || src.startsWith("colors://", true)
}
