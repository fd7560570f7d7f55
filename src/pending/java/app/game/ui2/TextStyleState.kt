/*
 * Keeps twelve values in mutableStateOf holders and turns them into an L_2 scheme through
 * resolveFont. When color1State holds a value, the scheme comes from
 * AppHelper.createColorSchemeFromSeed and is stored through composer.c0; it is rebuilt only when
 * an input check reports a change. Otherwise AppHelper.rememberColorScheme produces it. The
 * optional transform is wrapped in an ActionDispatcher and passed to whichever builder runs. Every
 * path through resolveFont calls composer.q(false) once for each composer.T it opened, so the
 * counts match.
 */
package app.game.ui2

import Q.L_2
import T.q_2
import androidx.compose.runtime.mutableStateOf
import app.render.ActionDispatcher
import app.game.ui.ProgressInsertAdapter
import app.util.AppHelper
import n0.u_2

class TextStyleState(
    initialLength: Long,
    initialFlag: Boolean,
    initialSecondFlag: Boolean,
    initialStyle: ProgressInsertAdapter,
    initialSize: Double,
    initialEnabled: Boolean,
    initialColor1: u_2?,
    initialColor2: u_2?,
    initialColor3: u_2?,
    initialColor4: u_2?,
    initialColor5: u_2?,
    initialColor6: u_2?,
    val transform: Function2<*, *, *>?
) {
    /**
     * colorState wraps initialLength in u_2; resolveFont later reads its a field as the first
     * rememberColorScheme argument.
     */
    val colorState = mutableStateOf(u_2(initialLength))
    val flagState = mutableStateOf(initialFlag)
    val secondFlagState = mutableStateOf(initialSecondFlag)
    val styleState = mutableStateOf(initialStyle)
    val sizeState = mutableStateOf(initialSize)
    val enabledState = mutableStateOf(initialEnabled)
    val color1State = mutableStateOf(initialColor1)
    val color2State = mutableStateOf(initialColor2)
    val color3State = mutableStateOf(initialColor3)
    val color4State = mutableStateOf(initialColor4)
    val color5State = mutableStateOf(initialColor5)
    val color6State = mutableStateOf(initialColor6)

    fun resolveFont(changed: Int, composer: q_2): L_2 {
        composer.T(2136453966)
        // This single read decides which branch builds the scheme; later code uses customColor
        // rather than reading color1State again.
        val customColor = color1State.value
        composer.T(1234582378)
        val empty = T.l_2.a
        val schemeTransform: Function1<*, *>?
        if (transform == null) {
            schemeTransform = null
        } else {
            composer.T(1043788949)
            // Example: changed 4 gives (4 and 0xe) xor 6 = 2 but (4 and 6) = 4, so invalid is
            // true; changed 0 gives 6 > 4 and defers to composer.g(this); changed 2 leaves only
            // composer.g(transform) deciding.
            val invalid = composer.g(transform) or
                (((changed and 0xe) xor 6) > 4 && composer.g(this) || (changed and 6) == 4)
            var cached = composer.H()
            // A slot value equal to T.l_2.a (held in empty) is handled like a changed input, so a
            // new ActionDispatcher is built and stored.
            if (invalid || cached === empty) {
                cached = ActionDispatcher(2, transform, this)
                composer.c0(cached)
            }
            schemeTransform = cached as Function1<*, *>
            composer.q(false)
        }
        composer.q(false)

        val scheme: L_2
        if (customColor != null) {
            composer.T(1234586700)
            val flag = flagState.value
            val secondFlag = secondFlagState.value
            val color2 = color2State.value
            val color3 = color3State.value
            val color4 = color4State.value
            val color5 = color5State.value
            val color6 = color6State.value
            val style = styleState.value
            val size = sizeState.value
            val enabled = enabledState.value
            composer.T(993126648)
            composer.T(-344357347)
            val seedValue = customColor.a
            // Rebuild the scheme only when one of its inputs changed
            val invalid = composer.f(seedValue) or composer.h(flag) or composer.h(secondFlag) or
                composer.g(color2) or composer.g(color3) or composer.g(color4) or composer.g(color5) or
                composer.g(color6) or composer.g(style) or composer.c(size) or composer.h(enabled) or
                composer.g(schemeTransform)
            // Because infix or does not short-circuit, all twelve composer checks above run on
            // every pass, not just up to the first change.
            var cached = composer.H()
            if (invalid || cached === empty) {
                // seedValue is passed twice: once as the raw a field and once wrapped again in
                // u_2.
                cached = AppHelper.createColorSchemeFromSeed(
                    seedValue, flag, secondFlag,
                    u_2(seedValue), color2, color3,
                    color4, color5, color6,
                    style, size, enabled, schemeTransform
                )
                composer.c0(cached)
            }
            scheme = cached as L_2
            composer.q(false)
            composer.q(false)
            composer.q(false)
        } else {
            // customColor is already null in this branch, so the result rests on color2State
            // through color6State.
            val allTransparent = listOf(
                color1State.value, color2State.value, color3State.value,
                color4State.value, color5State.value, color6State.value
            ).all { it == null }

            // If all are null, the six color arguments go in as null with 3072 and 496; otherwise
            // the current values go in with 0 and 0.
            scheme = if (allTransparent) {
                composer.T(1234626305)
                AppHelper.rememberColorScheme(
                    colorState.value.a, flagState.value, secondFlagState.value,
                    null, null, null, null, null, null,
                    styleState.value, sizeState.value, enabledState.value,
                    schemeTransform, composer, 3072, 496
                )
            } else {
                composer.T(1234606103)
                AppHelper.rememberColorScheme(
                    colorState.value.a, flagState.value, secondFlagState.value,
                    customColor, color2State.value, color3State.value,
                    color4State.value, color5State.value, color6State.value,
                    styleState.value, sizeState.value, enabledState.value,
                    schemeTransform, composer, 0, 0
                )
            }
            composer.q(false)
        }
        composer.q(false)
        return scheme
    }
}
