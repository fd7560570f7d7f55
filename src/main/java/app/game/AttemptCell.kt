/*
 * Draws one guess row as a centred line of square tiles, each showing its letter in upper case.
 * For each tile, a colour animation and a rotation value are remembered across recompositions. Two
 * effects restart whenever the tile or its opened flag changes, and they hand those values to
 * rowRevealCoroutine and flipLetterRoutine along with the tile's position in the row. The box
 * reads the animated colour as its background and the rotation as a turn about the X axis, so the
 * row shows whatever those routines drive.
 */
package app.game

import androidx.compose.animation.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * One attempt row of [mode]: a tile per letter, coloured by its result once the row was
 * submitted (opened).
 */
@Composable
fun cell(mode: GameMode, rowIndex: Int, attempt: AttemptWord, modifier: Modifier, tileSize: Dp) {
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        for (tile in attempt.tiles) {
            val opened = tile.opened.value
            val emptyColor = MaterialTheme.colorScheme.surface
            val target = if (opened) tile.displayColor else emptyColor
            // Keyed on the tile, so a new tile gets a fresh animation starting from the empty
            // colour instead of carrying over an earlier tile's colour.
            val colorAnim = remember(tile) { Animatable(emptyColor) }
            val rotation = remember(tile) { mutableStateOf(0f) }
            val index = attempt.tiles.indexOf(tile)
            LaunchedEffect(tile, opened) {
                // A tile that is closed again snaps straight back to the empty colour rather than
                // animating. An opened tile keeps its current colour as the starting point handed
                // to the reveal routine.
                if (!opened) colorAnim.snapTo(emptyColor)
                rowRevealCoroutine(tile, target, colorAnim, index)
            }
            LaunchedEffect(tile, opened) { flipLetterRoutine(tile, index, rotation) }
            Box(
                Modifier
                    .padding(2.dp)
                    .graphicsLayer { rotationX = rotation.value }
                    .size(tileSize)
                    .background(colorAnim.value, RoundedCornerShape(4.dp))
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Locale.ROOT keeps the upper-casing independent of the device locale. The font
                // size is half the tile size, so a 44 dp tile gets 22 sp.
                Text(
                    tile.data.value.uppercase(Locale.ROOT),
                    fontWeight = FontWeight.Bold,
                    fontSize = (tileSize.value * 0.5f).sp
                )
            }
        }
    }
}
