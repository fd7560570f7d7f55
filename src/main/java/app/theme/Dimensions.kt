package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the word game's layout: letter tiles, result cards, paddings. */
@Immutable
data class Dimensions(
    val spacing: Dp = 8.dp,
    val tileSize: Dp = 48.dp,
    val tileCornerRadius: Dp = 4.dp,
    val tileElevation: Dp = 2.dp,
    /** How far a shaking row moves per unit of the shake animation. */
    val rowShift: Dp = 10.dp,
    val maxContentWidth: Dp = 600.dp,
    val maxContentHeight: Dp = 900.dp,
    val letterSpacing: Dp = 8.dp,
    val letterSpacingSmall: Dp = 4.dp,
    val minCardSize: Dp = 32.dp,
    val maxCardSize: Dp = 64.dp,
    val cornerRadius: Dp = 8.dp,
    val cardElevation: Dp = 4.dp,
    val titlePadding: Dp = 16.dp,
    val buttonPadding: Dp = 12.dp,
    val horizontalPadding: Dp = 16.dp,
    val iconSize: Dp = 24.dp,
    val maxCardWidth: Dp = 480.dp,
    val screenPadding: Dp = 16.dp,
)

/** The word game's dimensions; the screens read them through this local. */
val LocalDimensions: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }

/** The same local under the name the card rows use. */
val LocalDimens: ProvidableCompositionLocal<Dimensions> get() = LocalDimensions

/** The current dimensions. */
@Composable
fun dimensions(): Dimensions = LocalDimensions.current

/** The theme's composition locals, as GuessWordActivity reads them. */
object ThemeLocals {
    val dimensions: ProvidableCompositionLocal<Dimensions> get() = LocalDimensions
}
