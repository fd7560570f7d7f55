/*
 * Packs many unrelated one-argument functions into one class, with the body picked by the integer
 * caseId fixed at construction. The scheme cases return a palette, a fixed tone, a tone read off a
 * contrast curve, or a surface colour. Cases 19 and 20 fill Firebase Dynamic Link builders with
 * fixed values, and case 24 builds a View from a Context. Most other cases only cast their input
 * and return Unit, so passing the wrong type throws ClassCastException.
 */
package app.sharing

import com.google.android.material.color.utilities.ContrastCurve
import com.google.android.material.color.utilities.DynamicScheme
import com.google.android.material.color.utilities.MaterialDynamicColors
import com.google.android.material.color.utilities.Variant
import android.content.Context
import android.net.Uri
import android.view.View
import app.ui.dialog.CardItem
import board.BoardCell
import com.google.firebase.dynamiclinks.DynamicLink

/**
 * Implementing (Any?) -> Any? lets an instance go wherever a single-argument Kotlin function is
 * expected; each caller must pair caseId with the input type its case casts to.
 */
class SchemeLambdaDispatcher(
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * The colors argument is not kept; this constructor only fixes caseId at 5.
     */
    constructor(colors: MaterialDynamicColors) : this(5)

    /**
     * Any caseId outside 0 to 28, negatives included, falls to the else branch, which expects a
     * CardItem.
     */
    override fun invoke(input: Any?): Any? = when (caseId) {
        0 -> {
            // Cases 0 to 17 take the same scheme type and return either a field of it or a value
            // that depends on scheme.isDark. (They are Material's dynamic-colour lambdas; the
            // palettes follow DynamicScheme's field order: secondary, tertiary, neutral, error.)
            val scheme = input as DynamicScheme
            if (scheme.isDark) 80.0 else 40.0
        }
        1 -> {
            val scheme = input as DynamicScheme
            scheme.neutralPalette
        }
        2 -> {
            val scheme = input as DynamicScheme
            if (scheme.isDark) {
                // getContrast interpolates among the four points by contrastLevel: a dark scheme
                // gets 12.0 at level 0.0, 14.0 at 0.25 and 16.0 at 0.5.
                ContrastCurve(12.0, 12.0, 16.0, 20.0).getContrast(scheme.contrastLevel)
            } else {
                ContrastCurve(94.0, 94.0, 92.0, 90.0).getContrast(scheme.contrastLevel)
            }
        }
        3 -> {
            val scheme = input as DynamicScheme
            scheme.neutralPalette
        }
        4 -> {
            val scheme = input as DynamicScheme
            if (scheme.isDark) 90.0 else 10.0
        }
        5 -> {
            val scheme = input as DynamicScheme
            // highestSurface chooses a surface DynamicColor by the scheme's dark or light mode, so
            // this case returns a colour object rather than a tone.
            MaterialDynamicColors().highestSurface(scheme)
        }
        6 -> {
            val scheme = input as DynamicScheme
            scheme.errorPalette
        }
        7 -> {
            val scheme = input as DynamicScheme
            if (scheme.isDark) 80.0 else 40.0
        }
        8 -> {
            val scheme = input as DynamicScheme
            if (scheme.isDark) {
                // Same interpolation as case 2; a light scheme gets 96.0 from level 0.0 up to 0.5
                // and drops to 95.0 only toward level 1.0.
                ContrastCurve(10.0, 10.0, 11.0, 12.0).getContrast(scheme.contrastLevel)
            } else {
                ContrastCurve(96.0, 96.0, 96.0, 95.0).getContrast(scheme.contrastLevel)
            }
        }
        9 -> {
            val scheme = input as DynamicScheme
            scheme.tertiaryPalette
        }
        10 -> {
            val scheme = input as DynamicScheme
            // Cases 10 and 14 differ only when the scheme is monochrome and scheme.isDark is false:
            // 90.0 here versus 100.0.
            if (scheme.variant == Variant.MONOCHROME) {
                if (scheme.isDark) 10.0 else 90.0
            } else {
                if (scheme.isDark) 20.0 else 100.0
            }
        }
        11 -> {
            val scheme = input as DynamicScheme
            scheme.neutralPalette
        }
        12 -> {
            val scheme = input as DynamicScheme
            if (scheme.isDark) 90.0 else 20.0
        }
        13 -> {
            val scheme = input as DynamicScheme
            scheme.secondaryPalette
        }
        14 -> {
            val scheme = input as DynamicScheme
            if (scheme.variant == Variant.MONOCHROME) {
                if (scheme.isDark) 10.0 else 100.0
            } else {
                if (scheme.isDark) 20.0 else 100.0
            }
        }
        15 -> {
            val scheme = input as DynamicScheme
            scheme.neutralPalette
        }
        16 -> {
            val scheme = input as DynamicScheme
            if (scheme.isDark) {
                ContrastCurve(22.0, 22.0, 26.0, 30.0).getContrast(scheme.contrastLevel)
            } else {
                ContrastCurve(90.0, 90.0, 84.0, 80.0).getContrast(scheme.contrastLevel)
            }
        }
        17 -> {
            val scheme = input as DynamicScheme
            scheme.neutralPalette
        }
        18 -> {
            // Only the builder type is checked; no Android parameters are set.
            input as DynamicLink.AndroidParameters.Builder
            Unit
        }
        19 -> {
            val builder = input as DynamicLink.GoogleAnalyticsParameters.Builder
            // These fixed strings become the analytics source, medium and campaign of every link
            // built from this builder.
            builder.setSource("android-app")
            builder.setMedium("social")
            builder.setCampaign("mgm")
            Unit
        }
        20 -> {
            val builder = input as DynamicLink.SocialMetaTagParameters.Builder
            // Sets the title, image and description shown in link previews.
            builder.setTitle("Cross Stitch")
            builder.setImageUrl(Uri.parse("https://share.example/ixvetix_logo.png"))
            builder.setDescription("Take up a relaxing hobby, such as cross stitch.")
            Unit
        }
        21 -> {
            // Cast only: this throws ClassCastException when input is not an Int and otherwise
            // does nothing.
            input as Int
            Unit
        }
        22 -> {
            // A no-op over a navigation route index (registry.NavGraphRouteIndex, a copy of
            // navigation internals); the value is not read, so it is not cast either.
            Unit
        }
        23 -> {
            input as BoardCell
            Unit
        }
        24 -> {
            val context = input as Context
            // Returns a new View with keepScreenOn set, which keeps the screen on while its window
            // is visible.
            View(context).apply {
                keepScreenOn = true
            }
        }
        // Unlike case 21, this returns the Int itself rather than Unit.
        25 -> input as Int
        26 -> {
            // Cases 23, 26, 27 and 28 share this body: a BoardCell cast with Unit as the result.
            input as BoardCell
            Unit
        }
        27 -> {
            input as BoardCell
            Unit
        }
        28 -> {
            input as BoardCell
            Unit
        }
        else -> {
            input as CardItem
            Unit
        }
    }
}
