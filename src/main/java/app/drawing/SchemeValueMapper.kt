package app.drawing

import android.graphics.Rect
/* imports of the disabled branches 2..else (navigation, JSON and Material dynamic-color copies)
import androidx.navigation.NavOptionsBuilder
import dynamiccolor.ContrastCurve
import dynamiccolor.DynamicColor
import dynamiccolor.DynamicColors
import kotlinx.serialization.json.JsonBuilder
import scheme.ColorScheme
import utils.Converters
*/

/**
 * Function object whose behavior is chosen by [methodId]: drawing-view callbacks,
 * navigation and JSON builder setup, and palette and tone lookups for dynamic colors.
 */
class SchemeValueMapper(val methodId: Int) : (Any?) -> Any? {

    /**
     * The colors argument is not stored; behavior depends only on methodId.
     */
/* disabled with the dynamic-color branches
    constructor(colors: DynamicColors, methodId: Int) : this(methodId)
*/

    /**
     * Each branch casts obj to the type it expects, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (methodId) {
            0 -> {
                val rect = obj as Rect
                Unit
            }
            1 -> {
                val value = obj as Int
                Unit
            }
            // 2..else: R8-merged copies of navigation, JSON-builder and Material dynamic-color
            // lambdas; nothing here builds them. Disabled.
            else -> Unit
/*
            2 -> {
                (obj as NavOptionsBuilder).popUpTo("launch_screen") {
                    inclusive = true
                }
                Unit
            }
            3 -> {
                val target = obj as JsonBuilder
                // JSON fields with no matching property are skipped instead of failing decoding.
                target.ignoreUnknownKeys = true
                Unit
            }
            4 -> {
                val value = obj as JsonBuilder
                // Properties still equal to their default values are written to the output anyway.
                value.encodeDefaults = true
                Unit
            }
            5 -> {
                (obj as ColorScheme).neutralPalette
            }
            6 -> {
                (obj as ColorScheme).neutralPalette
            }
            7 -> {
                if ((obj as ColorScheme).isDark) 90.0 else 10.0
            }
            8 -> {
                obj as ColorScheme
                // Background pairs the neutral palette (branch 5) with tone 6 in dark or 98 in
                // light (branch 15).
                DynamicColor(
                    "background",
                    SchemeValueMapper(5),
                    SchemeValueMapper(15),
                    true,
                    null,
                    null,
                    null
                )
            }
            9 -> {
                obj as ColorScheme
                0.0
            }
            10 -> {
                (obj as ColorScheme).secondaryPalette
            }
            11 -> {
                if (!(obj as ColorScheme).isDark) 40.0 else 80.0
            }
            12 -> {
                (obj as ColorScheme).primaryPalette
            }
            13 -> {
                val scheme = obj as ColorScheme
                // Monochrome schemes use the extremes: 100 when dark, 0 when light. Other schemes
                // use 80 and 40.
                if (Converters.isMonochrome(scheme)) {
                    if (scheme.isDark) 100.0 else 0.0
                } else if (!scheme.isDark) {
                    40.0
                } else {
                    80.0
                }
            }
            14 -> {
                (obj as ColorScheme).neutralVariantPalette
            }
            15 -> {
                if ((obj as ColorScheme).isDark) 6.0 else 98.0
            }
            16 -> {
                if (!(obj as ColorScheme).isDark) 90.0 else 30.0
            }
            17 -> {
                (obj as ColorScheme).secondaryPalette
            }
            18 -> {
                (obj as ColorScheme).errorPalette
            }
            19 -> {
                // Dark schemes get tone 90 and light schemes tone 10.
                val scheme = obj as ColorScheme
                if (Converters.isMonochrome(scheme)) {
                    if (scheme.isDark) 90.0 else 10.0
                } else {
                    if (scheme.isDark) 90.0 else 10.0
                }
            }
            20 -> {
                (obj as ColorScheme).neutralPalette
            }
            21 -> {
                if ((obj as ColorScheme).isDark) 20.0 else 95.0
            }
            22 -> {
                obj as ColorScheme
                DynamicColors.defaultBackground()
            }
            23 -> {
                (obj as ColorScheme).primaryPalette
            }
            24 -> {
                (obj as ColorScheme).neutralPalette
            }
            25 -> {
                val scheme = obj as ColorScheme
                if (scheme.isDark) {
                    // Dark tone rises with contrast: level 0 gives 24, level 1.0 gives 34. Light
                    // schemes stay at 98.
                    ContrastCurve(24.0, 24.0, 29.0, 34.0).get(scheme.contrastLevel)
                } else {
                    98.0
                }
            }
            26 -> {
                (obj as ColorScheme).neutralVariantPalette
            }
            27 -> {
                if (!(obj as ColorScheme).isDark) 80.0 else 30.0
            }
            28 -> {
                // Returns the surface color, chosen by the scheme, that this color is measured
                // against.
                DynamicColors.highestSurface(obj as ColorScheme)
            }
            else -> {
                (obj as ColorScheme).tertiaryPalette
            }
*/
        }
    }
}
