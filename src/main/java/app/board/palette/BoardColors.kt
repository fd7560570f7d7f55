package app.board.palette

import androidx.compose.ui.graphics.Color

/**
 * The colours the sudoku board is drawn with: entered digits (textColor), digits in error
 * (fixedTextColor), locked given digits (altTextColor), notes and cage sums (noteColor), cell
 * highlights (highlightColor), the border and box lines (gridColor) and the thin cell lines
 * (boxLineColor).
 */
interface BoardColors {
    val textColor: Color
    val fixedTextColor: Color
    val altTextColor: Color
    val noteColor: Color
    val highlightColor: Color
    val gridColor: Color
    val boxLineColor: Color
}
