/*
 * Lays out a square board canvas inside the available constraints and sets up everything needed to
 * draw it. The side comes from the smaller dimension and is split into columnCount cells.
 * Sub-cells and boxes are sized from the square root of columnCount. Several text paints are
 * built, and two launched effects receive the size and paint state. The board side, zoom and pan
 * state are shared by the tap handler, the transform-gesture handler and the graphics layer, so
 * taps, zooming and drawing all read the same values.
 */
package app.board.render

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.board.layer.LayerBlock
import app.board.palette.BoardColors
import androidx.compose.ui.unit.TextUnit
import board.BoardCell
import puzzle.Cage
import board.CellNote
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.sqrt

@Composable
fun BoxWithConstraintsScope.ChartBoxContent(columnCount: Int, colors: BoardColors, spacing: TextUnit, contentOffset: TextUnit, showLabels: Boolean, items: List<List<BoardCell>>, onSelect: (BoardCell) -> Unit, onLongPress: (BoardCell) -> Unit, pointerEnabled: Boolean, selected: Boolean, data: BoardCell, animated: Boolean, dragEnabled: Boolean, labels: List<BoardCell>?, stacked: Boolean, reversed: Boolean, markers: List<CellNote>?, vertical: Boolean, hints: List<CellNote>, scrollable: Boolean, extras: List<Cage>) {
    // Side length of the square board in pixels, shared with the gesture handler and the drawer
    val boardSize = Ref.FloatRef()
    // When wider than tall, the height in pixels is the side; otherwise the width is converted to
    // pixels. For example, 400dp by 300dp uses the 300dp height.
    boardSize.element = if (maxWidth - maxHeight > 0.dp) {
        constraints.maxHeight.toFloat()
    } else {
        with(LocalDensity.current) { (maxWidth - 0.dp).toPx() }
    }
    // Keyed on maxHeight and columnCount only; 900px across 9 columns gives 100px cells.
    val cellSize = remember(constraints.maxHeight, columnCount) { mutableFloatStateOf(boardSize.element / columnCount) }
    // Divides by the rounded-up square root, so 9 columns gives 100 / 3 ≈ 33.3px and 6 columns
    // also divides by 3.
    val subCellSize = remember(constraints.maxHeight, columnCount) {
        mutableFloatStateOf(cellSize.floatValue / ceil(sqrt(columnCount.toFloat())))
    }
    // Snaps the side to the remembered cell grid so later users see exactly cellSize ×
    // columnCount, e.g. 100 × 9 = 900.
    boardSize.element = cellSize.floatValue * columnCount
    // Box rows use the floored root and box columns the ceiling, so 6 gives 2 × 3 boxes and 9
    // gives 3 × 3.
    val boxRows = remember(columnCount) { mutableIntStateOf(floor(sqrt(columnCount.toFloat())).toInt()) }
    val boxColumns = remember(columnCount) { mutableIntStateOf(ceil(sqrt(columnCount.toFloat())).toInt()) }
    // Placeholder size until the text-size effect has run.
    val cellTextSize = remember { mutableFloatStateOf(1.0f) }

    val density = LocalDensity.current
    // Reruns when selected, columnCount or spacing changes; the effect receives the cellSize and
    // cellTextSize states.
    LaunchedEffect(selected, columnCount, spacing, TextSizeEffect(selected, density, spacing, cellSize, cellTextSize))

    // The sub-cell pixel size goes through sp and back to pixels; labels are 10% larger.
    val noteTextSize = with(LocalDensity.current) { (subCellSize.floatValue * 1.0f).toSp().toPx() }
    val labelTextSize = with(LocalDensity.current) { 1.1f * noteTextSize }
    val boxLineWidth = with(LocalDensity.current) { 1.3.dp.toPx() }
    val gridLineWidth = with(LocalDensity.current) { 1.3.dp.toPx() }

    val textBounds = remember { mutableStateOf(Rect()) }
    // Only this paint is rebuilt when cellTextSize changes; the others keep their first sizes
    // unless the paint effect updates them.
    val cellPaint = remember(cellTextSize.floatValue) {
        mutableStateOf(Paint().apply {
            color = colors.textColor.toArgb()
            isAntiAlias = true
            this.textSize = cellTextSize.floatValue
        })
    }
    val fixedPaint = remember {
        mutableStateOf(Paint().apply {
            color = colors.fixedTextColor.toArgb()
            isAntiAlias = true
            this.textSize = cellTextSize.floatValue
        })
    }
    val altPaint = remember {
        mutableStateOf(Paint().apply {
            color = colors.altTextColor.toArgb()
            isAntiAlias = true
            this.textSize = cellTextSize.floatValue
        })
    }
    val notePaint = remember {
        mutableStateOf(Paint().apply {
            color = colors.noteColor.toArgb()
            isAntiAlias = true
            this.textSize = noteTextSize
        })
    }
    val highlightPaint = remember {
        mutableStateOf(Paint().apply {
            color = colors.highlightColor.copy(alpha = 0.3f).toArgb()
            isAntiAlias = true
        })
    }
    val labelPaint = remember {
        mutableStateOf(Paint().apply {
            color = colors.noteColor.toArgb()
            isAntiAlias = true
            this.textSize = labelTextSize
        })
    }

    val context = LocalContext.current
    // Reruns on spacing, contentOffset or colors changes, passing the current colors, sizes and
    // paint states.
    LaunchedEffect(spacing, contentOffset, colors, PaintUpdateEffect(colors.textColor, cellTextSize, cellPaint, colors.noteColor, noteTextSize, notePaint, fixedPaint, colors.altTextColor, altPaint, labelTextSize, labelPaint))

    // Zoom and pan restart at 1 and zero whenever showLabels changes.
    val zoom = remember(showLabels) { mutableFloatStateOf(1.0f) }
    val panOffset = remember(showLabels) { mutableStateOf(Offset.Zero) }
    val boardDp = with(LocalDensity.current) { boardSize.element.toDp() }
    // A new handler is built when any key changes, including the zoom and pan states it reads.
    val tapHandler = remember(showLabels, zoom, panOffset, cellSize, items, onSelect, onLongPress) {
        BoardTapHandler(showLabels, items, onSelect, zoom, panOffset, cellSize, onLongPress)
    }
    // The board is sized in dp from the snapped pixel side, and the tap handler runs as its
    // pointer-input block.
    val gestureModifier = Modifier.size(boardDp).fillMaxSize(1.0f).pointerInput(showLabels, items, tapHandler)
    val layerBlock = remember(panOffset, zoom) { LayerBlock(3, panOffset, zoom) }
    // Pan and zoom gestures write the shared zoom and pan states, clamped against boardSize, and
    // the graphics layer reads them.
    val zoomModifier = Modifier.pointerInput(showLabels) {
        scrollOffsetSuspend(showLabels, boardSize, zoom, panOffset)
    }.graphicsLayer(layerBlock)
    // Without pointerEnabled, only taps are handled; there is no pan, no zoom and no graphics
    // layer.
    val boardModifier = if (pointerEnabled) gestureModifier.then(zoomModifier) else gestureModifier

    // The renderer gets the shared sizes, paints and state objects, so it draws using their
    // current values.
    Canvas(
        boardModifier,
        BoardRenderer(data, columnCount, colors.highlightColor, animated, boardSize, dragEnabled, items, labels, colors.gridColor, gridLineWidth, colors.boxLineColor, boxLineWidth, stacked, reversed, markers, vertical, hints, scrollable, extras, cellSize, boxColumns, boxRows, fixedPaint, altPaint, cellPaint, notePaint, highlightPaint, subCellSize, textBounds, labelPaint)
    )
}
