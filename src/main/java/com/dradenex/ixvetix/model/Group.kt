/*
 * Holds one group row and derives its cover path and locale-specific name the same way Category
 * does, except that the cover may be null.
 */
package com.dradenex.ixvetix.model

import android.content.Context
import android.os.Build

data class Group(
    var id: Int = 0,
    var cid: Int = 0,
    var cover: String? = null,
    var enable: Boolean = true,
    var price: Int = 0,
    var size: Int = 0,
    var newGroup: Boolean = false,
    var name: String = "",
    var nameZhCn: String? = null,
    var nameZhTw: String? = null,
    var orderNo: Int = 0,
    var isNew: Boolean = false
) {
    fun coverPath(): String {
        // A null cover yields an empty path rather than the bare asset prefix.
        val path = cover ?: return ""
        return if (path.startsWith("file:///android_asset/", ignoreCase = true) || path.startsWith("gs://", ignoreCase = true) || path.startsWith("https://", ignoreCase = true)) path else "file:///android_asset/$path"
    }
    
    fun displayName(context: Context): String {
        // On API 24 and later the first locale in the user's preferred list decides; older
        // versions use the single deprecated locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
        val lang = locale.language
        val country = locale.country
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
