/*
 * Holds one category row and turns it into display data: a loadable cover path and a name chosen
 * for the device locale.
 */
package com.dradenex.ixvetix.model

import android.content.Context
import android.os.Build

data class Category(
    var id: Int = 0,
    var name: String = "",
    var nameZhCn: String? = null,
    var nameZhTw: String? = null,
    var cover: String,
    var orderNo: Int = 0,
    var isNew: Boolean = false,
) {
    fun coverPath(): String =
        if (cover.startsWith("file:///android_asset/", ignoreCase = true) || cover.startsWith("gs://", ignoreCase = true)) cover else "file:///android_asset/$cover"
    
    fun displayName(context: Context): String {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
        val lang = locale.language
        val country = locale.country
        // Any zh locale other than TW or HK, including one with no country, takes nameZhCn; a
        // missing translation falls back to name.
        return if (lang.equals("zh", ignoreCase = true)) {
            if (country.equals("tw", ignoreCase = true) || country.equals("hk", ignoreCase = true)) {
                nameZhTw ?: name
            } else {
                nameZhCn ?: name
            }
        } else {
            name
        }
    }
}
