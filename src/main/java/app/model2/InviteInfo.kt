package app.model2

import android.graphics.drawable.Drawable

/**
 * One entry of the share/invite target lists: an app that can receive the share (key = its package,
 * className = its activity, title/body = the same package and activity for the invite send), or
 * the fixed "album" / "more" entries. icon/label/iconRes/backgroundRes are what the rows show.
 */
data class InviteInfo(
    @JvmField var icon: Drawable? = null,
    @JvmField var key: String? = null,
    @JvmField var label: String? = null,
    @JvmField var iconRes: Int = 0,
    @JvmField var backgroundRes: Int = 0,
    @JvmField var className: String? = null,
    @JvmField var title: String? = null,
    @JvmField var body: String? = null,
)
