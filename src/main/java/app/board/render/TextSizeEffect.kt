package app.board.render

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the digit text size in pixels: with autoSize 90% of the cell, otherwise the chosen text
 * size.
 */
class TextSizeEffect(
    private val autoSize: Boolean,
    private val density: Density,
    private val textSize: TextUnit,
    private val cellSize: FloatState,
    private val cellTextSize: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cellTextSize.floatValue = with(density) {
            if (autoSize) (cellSize.floatValue * 0.9f).toSp().toPx() else textSize.toPx()
        }
    }
}
