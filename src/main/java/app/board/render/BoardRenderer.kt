/*
 * Draws a grid puzzle board into a Compose DrawScope as a fixed stack of layers: the selected cell
 * and its row and column bands, same-value and extra highlights, the rounded border and grid
 * lines, cell values, pencil notes, checkerboard section shading, and dashed cage outlines with
 * their sums. Each layer paints over the earlier ones, so highlights stay under lines and text.
 * Geometry comes from cellSize and boardWidth, which are read on every draw. Text goes through
 * Android Paint objects on the native canvas. The note layer reads the height in killerSumBounds
 * before the cage layer overwrites that same Rect with each cage sum's measured bounds.
 */
package app.board.render

import android.graphics.Paint
import android.graphics.Rect

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas

import drawing.drawCellHighlight

import puzzle.Cage

import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.sqrt

import java.util.Locale

import board.BoardCell
import board.CellNote

import androidx.compose.ui.geometry.Rect as ComposeRect

/**
 * Implements (DrawScope) -> Unit, so an instance can be passed wherever a draw lambda is expected;
 * values held in State, IntState and FloatState are read on each call rather than captured once.
 */
internal class BoardRenderer(
    private val selectedCell: BoardCell,
    private val gridSize: Int,
    private val boardColor: Color,
    private val highlightRowAndColumn: Boolean,
    private val boardWidth: Ref.FloatRef,
    private val highlightSameValues: Boolean,
    private val cells: List<List<BoardCell>>,
    private val highlights: List<BoardCell>?,
    private val lineColor: Color,
    private val lineWidth: Float,
    private val gridColor: Color,
    private val gridWidth: Float,
    private val errorsEnabled: Boolean,
    private val hideNumbers: Boolean,
    private val notes: List<CellNote>?,
    private val notesEnabled: Boolean,
    private val highlightedNotes: List<CellNote>,
    private val drawSections: Boolean,
    private val cages: List<Cage>,
    private val cellSize: FloatState,
    private val boxWidth: IntState,
    private val boxHeight: IntState,
    private val errorPaint: State<Paint>,
    private val lockedPaint: State<Paint>,
    private val textPaint: State<Paint>,
    private val notePaint: State<Paint>,
    private val highlightPaint: State<Paint>,
    private val noteColumnWidth: FloatState,
    private val killerSumBounds: State<Rect>,
    private val cageSumPaint: State<Paint>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The same 15-pixel corner radius is used for cell highlights, the row and column bands
        // and the outer border, so their rounded corners line up.
        val cornerRadius = CornerRadius(15.0f, 15.0f)
        with(selectedCell) {
            // A negative row or column means no selection, which skips the selection and band
            // highlights; same-value highlighting below still compares against selectedCell.value.
            if (row >= 0 && column >= 0) {
                // Cell bounds are column and row times cellSize: column 2, row 1 at cellSize 100
                // gives a 100x100 rect at (200, 100).
                drawCellHighlight(
                    drawScope,
                    row,
                    column,
                    gridSize,
                    ComposeRect(
                        Offset(column * cellSize.floatValue, cellSize.floatValue * row),
                        Size(cellSize.floatValue, cellSize.floatValue)
                    ),
                    boardColor.copy(alpha = 0.2f),
                    cornerRadius
                )

                if (highlightRowAndColumn) {
                    val alpha10 = boardColor.copy(alpha = 0.1f)
                    val size = cellSize.floatValue
                    val length = boardWidth.element
                    val last = gridSize - 1

                    val columnPath = Path()
                    // The column band spans the full board height and rounds its left corners only
                    // in column 0 and its right corners only in the last column, so it follows the
                    // outer border's curve; on a 9-grid, column 8 rounds its right side.
                    columnPath.addRoundRect(
                        RoundRect(
                            ComposeRect(Offset(column * size, 0.0f), Size(size, length)),
                            topLeft = if (column == 0) cornerRadius else CornerRadius.Zero,
                            topRight = if (column == last) cornerRadius else CornerRadius.Zero,
                            bottomRight = if (column == last) cornerRadius else CornerRadius.Zero,
                            bottomLeft = if (column == 0) cornerRadius else CornerRadius.Zero
                        )
                    )
                    drawScope.drawPath(columnPath, alpha10)

                    val rowPath = Path()
                    // The row band mirrors this, rounding its top corners on row 0 and its bottom
                    // corners on the last row.
                    rowPath.addRoundRect(
                        RoundRect(
                            ComposeRect(Offset(0.0f, row * size), Size(length, size)),
                            topLeft = if (row == 0) cornerRadius else CornerRadius.Zero,
                            topRight = if (row == 0) cornerRadius else CornerRadius.Zero,
                            bottomRight = if (row == last) cornerRadius else CornerRadius.Zero,
                            bottomLeft = if (row == last) cornerRadius else CornerRadius.Zero
                        )
                    )
                    drawScope.drawPath(rowPath, alpha10)
                }
            }
        }

        if (highlightSameValues) {
            for (row in 0 until gridSize) {
                for (col in 0 until gridSize) {
                    // Empty cells hold 0, so the non-zero check stops an empty selection from
                    // tinting every empty cell; the position comes from the cell's own row and
                    // column, not the loop indices.
                    if (cells[row][col].value == selectedCell.value && cells[row][col].value != 0) {
                        drawCellHighlight(
                            drawScope,
                            cells[row][col].row,
                            cells[row][col].column,
                            gridSize,
                            ComposeRect(
                                Offset(
                                    cellSize.floatValue * cells[row][col].column,
                                    cellSize.floatValue * cells[row][col].row
                                ),
                                Size(cellSize.floatValue, cellSize.floatValue)
                            ),
                            boardColor.copy(alpha = 0.2f),
                            cornerRadius
                        )
                    }
                }
            }
        }

        // Cells in highlights get a stronger 0.3 alpha tint, painted over any 0.2 tints drawn
        // above.
        if (highlights != null) {
            for (cell in highlights) {
                val color = boardColor.copy(alpha = 0.3f)
                val bounds = ComposeRect(
                    Offset(cellSize.floatValue * cell.column, cellSize.floatValue * cell.row),
                    Size(cellSize.floatValue, cellSize.floatValue)
                )
                drawCellHighlight(drawScope, cell.row, cell.column, gridSize, bounds, color, cornerRadius)
            }
        }

        // Both sides of the border use boardWidth, so the board is drawn as a square.
        drawScope.drawRoundRect(
            color = lineColor,
            topLeft = Offset.Zero,
            size = Size(boardWidth.element, boardWidth.element),
            cornerRadius = CornerRadius(15.0f, 15.0f),
            style = Stroke(width = lineWidth)
        )
        for (i in 1 until gridSize) {
            val isBoxEdge = i % boxWidth.intValue == 0
            drawScope.drawLine(
                color = if (isBoxEdge) lineColor else gridColor,
                start = Offset(cellSize.floatValue * i, 0.0f),
                end = Offset(cellSize.floatValue * i, boardWidth.element),
                strokeWidth = if (isBoxEdge) lineWidth else gridWidth
            )
        }
        // Horizontal lines follow the same rule using boxHeight, and a line is skipped if its y
        // would fall beyond boardWidth.
        for (i in 1 until gridSize) {
            val isBoxEdge = i % boxHeight.intValue == 0
            if (boardWidth.element >= cellSize.floatValue * i) {
                drawScope.drawLine(
                    color = if (isBoxEdge) lineColor else gridColor,
                    start = Offset(0.0f, cellSize.floatValue * i),
                    end = Offset(boardWidth.element, i * cellSize.floatValue),
                    strokeWidth = if (isBoxEdge) lineWidth else gridWidth
                )
            }
        }

        // Paints and the cell size are read from their holders once, before the per-cell loop.
        val errorTextPaint = errorPaint.value
        val lockedTextPaint = lockedPaint.value
        val numberPaint = textPaint.value
        val numberCellSize = cellSize.floatValue

        val nativeCanvas = drawScope.drawContext.canvas.nativeCanvas

        // Render cell values
        for (i in 0 until gridSize) {
            for (cellJ in 0 until gridSize) {
                if (cells[i][cellJ].value != 0) {
                    // The error paint applies only when the cell is flagged as an error and errors
                    // are enabled; otherwise locked cells use the locked paint and all other cells
                    // use the normal paint.
                    val paint =
                        if (!cells[i][cellJ].isError || !errorsEnabled) {
                            if (cells[i][cellJ].isLocked) {
                                lockedTextPaint
                            } else {
                                numberPaint
                            }
                        } else {
                            errorTextPaint
                        }
                    // Values are printed in uppercase base 16, so on a 12-grid 10, 11 and 12 show
                    // as A, B and C; hideNumbers turns every value into "?".
                    val text = if (hideNumbers) "?" else cells[i][cellJ].value.toString(16)
                        .uppercase(Locale.ROOT)

                    val bounds = Rect()
                    // Height is measured from the first character with the normal paint and width
                    // with the chosen paint. The text is centred horizontally, and its baseline
                    // sits at half of (text height + cell size): a cell of 100 with text height 40
                    // puts the baseline 70 below the cell top.
                    numberPaint.getTextBounds(text, 0, 1, bounds)

                    val textWidth = paint.measureText(text)

                    nativeCanvas.drawText(
                        text,
                        (numberCellSize - textWidth) / 2.0f + cells[i][cellJ].column * numberCellSize,
                        (bounds.height() + numberCellSize) / 2.0f + cells[i][cellJ].row * numberCellSize,
                        paint
                    )
                }
            }
        }

        // Notes are drawn only when the list is non-empty, numbers are not hidden and notes are
        // enabled.
        if (!notes.isNullOrEmpty() && !hideNumbers && notesEnabled) {
            val paint = notePaint.value
            val circlePaint = highlightPaint.value
            val noteCellSize = cellSize.floatValue
            val columnWidth = noteColumnWidth.floatValue
            val textBounds = killerSumBounds.value
            val bounds = Rect()
            paint.getTextBounds("1", 0, 1, bounds)
            // The note row spacing spreads the cell height, minus 1.5 times the killerSumBounds
            // height, over floor(sqrt(gridSize)) rows (9 gives 3, 6 gives 2, 12 gives 3): a cell
            // of 90 with a bounds height of 20 gives (90 - 30) / 3 = 20.
            val noteMarginY = (noteCellSize - textBounds.height() * 1.5f) / floor(sqrt(gridSize.toFloat()))

            val notesCanvas = drawScope.drawContext.canvas.nativeCanvas

            for (note in notes) {
                val noteText = note.value.toString(16).uppercase(Locale.ROOT)
                val noteWidth = paint.measureText(noteText)

                // Each note value has a fixed slot in a small grid inside the cell. A 12-grid uses
                // rows of four, while 9- and 6-grids use rows of three. Other grid sizes and
                // out-of-range values fall to slot 0, 0. For example, value 7 lands at row 2, col
                // 0 on a 9-grid and at row 1, col 2 on a 12-grid.
                val row = when (gridSize) {
                    12 -> when (note.value) {
                        in 1..4 -> 0
                        in 5..8 -> 1
                        in 9..12 -> 2
                        else -> 0
                    }

                    9, 6 -> when (note.value) {
                        in 1..3 -> 0
                        in 4..6 -> 1
                        in 7..9 -> 2
                        else -> 0
                    }

                    else -> 0
                }

                val col = when (gridSize) {
                    12 -> when (note.value) {
                        1, 5, 9 -> 0
                        2, 6, 10 -> 1
                        3, 7, 11 -> 2
                        4, 8, 12 -> 3
                        else -> 0
                    }

                    9, 6 -> when (note.value) {
                        1, 4, 7 -> 0
                        2, 5, 8 -> 1
                        3, 6, 9 -> 2
                        else -> 0
                    }

                    else -> 0
                }

                // Horizontal nudge of the digit depending on its column in the note grid
                val shift = when {
                    // Column 0 moves right by a third of the glyph width and column 1 stays put.
                    // Column 2 stays put only for values above 9 (on a 12-grid only 11), and
                    // everything else moves left, including column 2 on a 9-grid and column 3 on a
                    // 12-grid.
                    col == 0 -> noteWidth / 3.0f
                    col == 1 || (col == 2 && note.value > 9) -> 0.0f
                    else -> -(noteWidth / 3.0f)
                }

                // noteX is the slot centre: the slot offset plus half a column plus the cell's
                // left edge. Example: columnWidth 30, col 1, note.col 2 and cell 90 give 30 + 15 +
                // 180 = 225. noteY adds the row spacing, 1.5 digit heights, the cell top and the
                // killerSumBounds height.
                val noteX = col * columnWidth + (columnWidth / 2.0f + note.col * noteCellSize)
                val noteY = row * noteMarginY +
                        (bounds.height() * 1.5f + note.row * noteCellSize + textBounds.height())

                // Membership in highlightedNotes uses CellNote equality. The circle is centred
                // half a digit height above the baseline with a radius of 1.1 glyph widths, and it
                // is drawn before the text so the digit sits on top.
                if (highlightedNotes.contains(note)) {
                    notesCanvas.drawCircle(
                        noteX + shift,
                        noteY - bounds.height() * 0.5f,
                        1.1f * noteWidth,
                        circlePaint
                    )
                }

                // drawText positions text by its left edge, so half the width is subtracted to
                // centre it on noteX before the shift is applied.
                notesCanvas.drawText(
                    noteText,
                    noteX - noteWidth / 2.0f + shift,
                    noteY,
                    paint
                )
            }
        }

        if (drawSections) {
            // Section shading is skipped for a 6-grid; a 12-grid uses sections 4 cells wide and 3
            // tall, and every other size uses 3 by 3.
            if (gridSize != 6) {
                val sectionWidth = when (gridSize) {
                    12 -> 4
                    else -> 3
                }
                val sectionHeight = when (gridSize) {
                    6 -> 2
                    else -> 3
                }

                val sectionColor = boardColor.copy(alpha = 0.1f)
                val sectionCellSize = cellSize.floatValue

                // Shade every other section in a checkerboard pattern
                for (i in 0 until (gridSize / sectionWidth)) {
                    for (j in 0 until (gridSize / sectionHeight)) {
                        // Sections are shaded where i and j differ in parity, giving a
                        // checkerboard; on a 9-grid the four edge-middle sections (1,0), (0,1),
                        // (2,1) and (1,2) are shaded.
                        if ((i % 2 == 0 && j % 2 != 0) || (i % 2 != 0 && j % 2 == 0)) {
                            drawScope.drawRect(
                                color = sectionColor,
                                topLeft = Offset(
                                    i * sectionWidth * sectionCellSize,
                                    j * sectionHeight * sectionCellSize
                                ),
                                size = Size(sectionWidth * sectionCellSize, sectionHeight * sectionCellSize)
                            )
                        }
                    }
                }
            }
        }

        if (cages.isNotEmpty()) {
            for (cage in cages) {
                val text = if (hideNumbers)
                    "?"
                else
                    cage.sum.toString()

                // Measures the sum text into the shared killerSumBounds Rect, so the sum placement
                // and outline spacing below use this cage's bounds, and so does the note layer on
                // the next draw.
                cageSumPaint.value.getTextBounds(text, 0, text.length, killerSumBounds.value)

                // first() throws for a cage with no cells. The first listed cell carries the sum,
                // drawn 5% of a cell in from its top-left corner with the baseline one text height
                // down.
                val first = cage.cells.first()

                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    text,
                    cellSize.floatValue * first.column + cellSize.floatValue * 0.05f,
                    cellSize.floatValue * first.row + killerSumBounds.value.height() + cellSize.floatValue * 0.05f,
                    cageSumPaint.value
                )

                val cageCellSize = cellSize.floatValue
                val sumOffset = Offset(
                    killerSumBounds.value.width().toFloat(),
                    killerSumBounds.value.height().toFloat()
                )
                // Dashes and the spaces between them are each a twelfth of a cell long, and the
                // outline is inset by gap, a tenth of a cell, from the cell edges.
                val dash = cageCellSize / 12.0f
                val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash), 0.0f)
                val gap = cageCellSize * 0.1f

                // Dashed outline inset from the cell edges, bridged to neighbouring cells of the same cage
                for (cell in cage.cells) {
                    // When a neighbour is in the cage, an edge runs half a gap past the cell
                    // boundary instead of stopping a gap short, so the lines of neighbouring cells
                    // overlap: with cell 100 and gap 10, a line ends at 105 instead of 90, and the
                    // next cell's line starts at 95.
                    val offset = gap / 2.0f
                    val x = cell.column * cageCellSize
                    val y = cell.row * cageCellSize

                    val isFirst = cell == first
                    // Neighbours are found by scanning every cell of the cage, so each side check
                    // takes time linear in the cage size, and a cell is matched purely by its row
                    // and column.
                    val hasCellLeft = cage.cells.any { it.row == cell.row && it.column == cell.column - 1 }
                    val hasCellRight = cage.cells.any { it.row == cell.row && it.column == cell.column + 1 }
                    val hasCellTop = cage.cells.any { it.row == cell.row - 1 && it.column == cell.column }
                    val hasCellBottom = cage.cells.any { it.row == cell.row + 1 && it.column == cell.column }

                    // An outline edge is drawn only on sides with no cage neighbour; on the first
                    // cell the left edge starts below the sum text (its height plus a gap), so the
                    // dashes do not cross the number.
                    if (!hasCellLeft) {
                        val lineX = x + gap
                        drawScope.drawLine(
                            color = gridColor,
                            start = Offset(
                                lineX,
                                y + (if (isFirst) sumOffset.y + gap else if (hasCellTop) -offset else gap)
                            ),
                            end = Offset(
                                lineX,
                                y + cageCellSize + (if (hasCellBottom) offset else -gap)
                            ),
                            strokeWidth = lineWidth,
                            pathEffect = pathEffect
                        )
                    }

                    // The right edge never has to clear the sum, which is drawn at the cell's left
                    // side, so only its neighbours decide where it starts and ends.
                    if (!hasCellRight) {
                        val lineX = x + cageCellSize - gap
                        drawScope.drawLine(
                            color = gridColor,
                            start = Offset(
                                lineX,
                                y + (if (hasCellTop) -offset else gap)
                            ),
                            end = Offset(
                                lineX,
                                y + cageCellSize + (if (hasCellBottom) offset else -gap)
                            ),
                            strokeWidth = lineWidth,
                            pathEffect = pathEffect
                        )
                    }

                    if (!hasCellTop) {
                        // On the first cell the top edge starts right of the sum text (its width
                        // plus a gap); otherwise it reaches back half a gap toward a left
                        // neighbour or starts a gap in.
                        val startShift = if (isFirst) sumOffset.x + gap else if (hasCellLeft) -offset else gap
                        val lineY = y + gap
                        drawScope.drawLine(
                            color = gridColor,
                            start = Offset(x + startShift, lineY),
                            end = Offset(x + cageCellSize + (if (hasCellRight) offset else -gap), lineY),
                            strokeWidth = lineWidth,
                            pathEffect = pathEffect
                        )
                    }

                    // The bottom edge follows the same start and end rules as the top edge, minus
                    // the sum clearance.
                    if (!hasCellBottom) {
                        val lineY = y + cageCellSize - gap
                        drawScope.drawLine(
                            color = gridColor,
                            start = Offset(x + (if (hasCellLeft) -offset else gap), lineY),
                            end = Offset(x + cageCellSize + (if (hasCellRight) offset else -gap), lineY),
                            strokeWidth = lineWidth,
                            pathEffect = pathEffect
                        )
                    }
                }
            }
        }
    }
}
