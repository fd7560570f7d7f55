package app.vectorcache

import android.content.res.Resources

/**
 * Key pairing an id with the [Resources.Theme] it belongs to.
 */
data class ThemeKey(val theme: Resources.Theme, val id: Int) {
    /**
     * Equality and hashing use both theme and id; this only formats it.
     */
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
