/*
 * Home-screen category with four cover paths, a helper that turns bare paths into asset URLs and a
 * localizedName that can return null. Equality comes from the data class, while hashCode and
 * toString are written by hand.
 */
package app.model2

import android.content.Context
import android.os.Build

data class HomeCategory(
    val name: String,
    val categoryId: Int,
    val nameZhCn: String?,
    val nameZhTw: String?,
    val cover1: String,
    val cover2: String,
    val cover3: String,
    val cover4: String
) {
    companion object {
        @JvmStatic
        fun resolveAssetPath(path: String): String {
            return if (path.startsWith("file:///android_asset/", ignoreCase = true) ||
                path.startsWith("gs://", ignoreCase = true)
            ) {
                path
            } else {
                "file:///android_asset/$path"
            }
        }
    }

    fun localizedName(context: android.content.Context): String? {
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.language
        }
        val country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].country
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.country
        }
        val isChinese = language.equals("zh", ignoreCase = true)
        return if (isChinese) {
            val isTraditional = country.equals("tw", ignoreCase = true) ||
                country.equals("hk", ignoreCase = true)
            // Unlike CategoryData there is no fallback to name here, so a missing Chinese name for
            // a Chinese locale yields null.
            if (isTraditional) {
                nameZhTw
            } else {
                nameZhCn
            }
        } else {
            name
        }
    }

    // The id comes before the name here, unlike in the constructor.
    override fun hashCode(): Int {
        // Every constructor property is mixed in, so objects equal under the generated equals
        // still hash alike.
        var result = categoryId
        result = 31 * result + name.hashCode()
        result = 31 * result + (nameZhCn?.hashCode() ?: 0)
        result = 31 * result + (nameZhTw?.hashCode() ?: 0)
        result = 31 * result + cover1.hashCode()
        result = 31 * result + cover2.hashCode()
        result = 31 * result + cover3.hashCode()
        result = 31 * result + cover4.hashCode()
        return result
    }

    /**
     * Labels categoryId as "id" in the output.
     */
    override fun toString(): String =
        "HomeCategory(id=$categoryId, name=$name, nameZhCn=$nameZhCn, nameZhTw=$nameZhTw, " +
            "cover1=$cover1, cover2=$cover2, cover3=$cover3, cover4=$cover4)"
}
