package drawing

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills one board cell with color. A cell in a corner of the board gets that corner rounded by
 * cornerRadius, so the fill follows the board's rounded border; every other corner stays square.
 */
fun drawCellHighlight(
    scope: DrawScope,
    row: Int,
    column: Int,
    gridSize: Int,
    rect: Rect,
    color: Color,
    cornerRadius: CornerRadius,
) {
    val last = gridSize - 1
    val path = Path()
    path.addRoundRect(
        RoundRect(
            rect,
            topLeft = if (row == 0 && column == 0) cornerRadius else CornerRadius.Zero,
            topRight = if (row == 0 && column == last) cornerRadius else CornerRadius.Zero,
            bottomRight = if (row == last && column == last) cornerRadius else CornerRadius.Zero,
            bottomLeft = if (row == last && column == 0) cornerRadius else CornerRadius.Zero
        )
    )
    scope.drawPath(path, color)
}
