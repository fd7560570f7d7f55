/*
 * Lays out every attempt row from the view model's state as a column of cells, sizing the column
 * from the given index and theme dimensions.
 */
package app.game

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import app.theme.LocalDimensions
import app.theme.dimensions

@Composable
internal fun BoxWithConstraintsScope.WordRowsContent(
    index: Int,
    viewModel: GameFragment,
    listener: GameMode
) {
    // Two of these values come from spacing and two from tileSize, so for index 4 the column is 5
    // spacing plus 4 tileSize wide and 6 spacing plus 6 tileSize tall.
    val rowHeight : Dp = LocalDimensions.current.spacing
    val cellSize : Dp = LocalDimensions.current.spacing
    val keySpacing : Dp = dimensions().tileSize
    val padding : Dp = dimensions().tileSize
    val rowIndex : Int = index
    val attempts : List<AttemptWord> = viewModel.viewModel.state.getRows()

    // Room for one cell per letter and six attempt rows
    Column(
        Modifier.size(
            (rowIndex + 1) * rowHeight + keySpacing * rowIndex,
            6f * cellSize + padding * 6f
        )
    ) {
        // This index shadows the function parameter, so each cell call gets the row's position in
        // the list, not the value passed in.
        attempts.onEachIndexed { index, state ->
            cell(
                listener,
                index,
                state,
                Modifier
                    .padding(vertical = cellSize / 2)
                    .height(padding),
                rowHeight
            )
        }
    }
}
