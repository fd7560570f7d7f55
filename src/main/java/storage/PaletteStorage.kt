package storage

import android.content.Context
import android.content.SharedPreferences
import com.dradenex.ixvetix.KnittingApp

/**
 * Where an artwork's palette list is kept: under key "<key>" the names joined as "_name1_name2",
 * under "<key>_<name>" each palette's colours as "_c1_c2…".
 */
class PaletteStorage(val preferences: SharedPreferences, val key: String) {

    /** Palette names stored under objectId, in order; null when nothing is stored. */
    fun readNames(objectId: String): List<String>? {
        val joined = preferences.getString(objectId, null) ?: return null
        return joined.split("_").filter { it.isNotBlank() }
    }

    companion object {
        /** Storage for the palettes of the artwork with this id (pictureKey). */
        @JvmStatic
        fun of(pictureKey: String?): PaletteStorage {
            val prefs = KnittingApp.instance!!.getSharedPreferences("pixel_palettes", Context.MODE_PRIVATE)
            return PaletteStorage(prefs, "palettes_$pictureKey")
        }
    }
}
