/*
 * Moves an opened tile's colour animation to tileColor and leaves it alone if it already shows
 * that colour.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

suspend fun rowRevealCoroutine(changedTile: LetterState, tileColor: Color, colorAnim: Animatable<Color, AnimationVector4D>, rowIndex: Int) {
    if (changedTile.opened.value) {
       if (colorAnim.value != tileColor) {
          // Rotated tiles snap instantly; the others fade over 900 ms after a delay of rowIndex ×
          // 250 ms, so index 3 waits 750 ms.
          if (changedTile.rotationed.value)
          {
                   colorAnim.snapTo(tileColor)
          }
          else {
            colorAnim.animateTo(tileColor, tween(900, rowIndex * 250))
          }
       }
    }
}
