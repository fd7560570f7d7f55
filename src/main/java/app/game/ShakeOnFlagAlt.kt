/*
 * Same logic as ShakeOnFlag: a 300 ms tween toward one of two packed colour values picked by the
 * shake flag.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class ShakeOnFlagAlt(
    private val shakeFlag: MutableState<Boolean>,
    private val offsetAnimatable: Animatable<Color, *>,
    private val fastDuration: Long,
    private val slowDuration: Long
) {
    suspend fun shake() {
        val animation = tween<Color>(300)

        // The flag is read once per call, so a later flip takes effect only on the next call to
        // shake.
        if (!shakeFlag.value)
            offsetAnimatable.animateTo(Color(slowDuration.toULong()), animation)
        else
            offsetAnimatable.animateTo(Color(fastDuration.toULong()), animation)
    }
}
