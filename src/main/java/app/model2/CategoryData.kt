/*
 * Category record with optional Simplified and Traditional Chinese names and descriptions;
 * localizedName picks the name by the first configured locale.
 */
package app.model2

import android.content.Context
import android.os.Build

data class CategoryData(
    val id: Int,
    val name: String,
    val nameZhCn: String? = null,
    val nameZhTw: String? = null,
    val description: String? = null,
    val descriptionZhCn: String? = null,
    val descriptionZhTw: String? = null,
    val groupList: List<Any>? = null,
    val picList: List<Any>? = null
) {
    fun localizedName(context: Context): String {
        // API 24 and up read the first entry of the locale list; older versions use the single
        // deprecated locale.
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
            // With zh, TW or HK selects nameZhTw and any other country selects nameZhCn, each
            // falling back to name when null. For example, zh-HK with nameZhTw null returns name.
            val isTraditional = country.equals("tw", ignoreCase = true) ||
                country.equals("hk", ignoreCase = true)
            if (isTraditional) {
                nameZhTw ?: name
            } else {
                nameZhCn ?: name
            }
        } else {
            name
        }
    }
}
