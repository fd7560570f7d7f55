/*
 * Runs as the body of a suspending effect. Each call builds five new Paint objects from the
 * current colours and sizes and stores them in the shared states, so code that reads those states
 * draws with the new paints. The cell size is read from cellTextSize at the moment of the call.
 */
package app.board.render

import android.graphics.Paint
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.CoroutineScope

/**
 * Rebuilds the board's paints when the text sizes or colours change: digits, notes, digits in
 * error (always the fixed red 230, 67, 83), locked digits and cage sums.
 */
class PaintUpdateEffect(
    private val textColor: Color,
    private val cellTextSize: FloatState,
    private val cellPaint: MutableState<Paint>,
    private val noteColor: Color,
    private val noteTextSize: Float,
    private val notePaint: MutableState<Paint>,
    private val errorPaint: MutableState<Paint>,
    private val altTextColor: Color,
    private val altPaint: MutableState<Paint>,
    private val labelTextSize: Float,
    private val labelPaint: MutableState<Paint>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // New Paint objects are assigned rather than the old ones being changed, because a
        // MutableState registers only a new value, not a change inside the object it already
        // holds.
        cellPaint.value = paint(textColor, cellTextSize.floatValue)
        notePaint.value = paint(noteColor, noteTextSize)
        errorPaint.value = paint(Color(230, 67, 83), cellTextSize.floatValue)
        altPaint.value = paint(altTextColor, cellTextSize.floatValue)
        // Cage sums share noteColor with the notes but use their own labelTextSize.
        labelPaint.value = paint(noteColor, labelTextSize)
    }

    /**
     * The Compose Color is converted to an ARGB int for the framework Paint, and anti-aliasing
     * smooths the glyph edges.
     */
    private fun paint(color: Color, size: Float) = Paint().apply {
        this.color = color.toArgb()
        isAntiAlias = true
        textSize = size
    }
}
