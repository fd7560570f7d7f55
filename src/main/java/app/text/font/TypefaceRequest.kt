package app.text.font

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The parameters that identify a typeface.
 *
 * @param fontFamily the requested [FontFamily], if any.
 * @param fontWeight the requested [FontWeight].
 * @param fontStyle the requested font style.
 * @param fontSynthesis the requested font synthesis.
 * @param resourceLoaderCacheKey cache key of the resource loader, if any.
 */
class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    /**
     * All five fields decide equality; requests differing only in resourceLoaderCacheKey are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false

        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false

        return true
    }

    /**
     * Uses the same fields as equals, with null counting as 0, so equal requests hash equally.
     */
    override fun hashCode(): Int {
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Values other than 0 and 1 are kept and compared but print as Invalid.
        val fontStyleText = when (fontStyle) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }
        return "TypefaceRequest(fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=$fontStyleText, " +
                "fontSynthesis=${when (fontSynthesis) { 0 -> "None"; 1 -> "All"; 2 -> "Weight"; 3 -> "Style"; else -> "Invalid" }}, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}
