/*
 * Moves one tile's colour toward a target colour once the tile is open, either instantly or with a
 * delayed tween.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class ShakeLetterAnimation(
    private val tile: LetterState,
    private val targetValue: Long,
    private val animatable: Animatable<Color, *>,
    private val shakeIndex: Int
){
    suspend fun invokeSuspend(){
        // Skips closed tiles and tiles already at the target, so repeated calls start no new
        // animation.
        if (!tile.opened.value || targetValue == animatable.value.value.toLong())
            return

        // Already-rotated tiles jump straight to the colour; others tween, so shakeIndex 3 starts
        // at 750 ms and ends at 1650 ms.
        if (tile.rotationed.value)
            animatable.snapTo(Color(targetValue.toULong()))
        else
            animatable.animateTo(Color(targetValue.toULong()),
                // each tile starts 250 ms after the previous one
                tween(900, shakeIndex * 250, FastOutSlowInEasing))
    }
}
