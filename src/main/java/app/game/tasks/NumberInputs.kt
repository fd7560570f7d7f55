package app.game.tasks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The sudoku number input row. */
object NumberInputs {

    /**
     * One button per number from 1 to [count] (9 when null). [completed] numbers (all placed) are
     * greyed out; the [selected] number is bold in the primary colour, the [highlighted] one in
     * the secondary colour. Tap and long tap hand the number to [onClick] / [onLongClick].
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun NumberRow(
        modifier: Modifier?,
        count: Int?,
        completed: List<Int>?,
        onClick: (Int) -> Unit,
        onLongClick: (Int) -> Unit,
        selected: Int,
        highlighted: Int,
        vertical: Boolean,
    ) {
        val size = count ?: 9
        Row((modifier ?: Modifier).fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            for (digit in 1..size) {
                val done = completed != null && digit in completed
                Text(
                    digit.toString(),
                    fontSize = 22.sp,
                    fontWeight = if (digit == selected) FontWeight.Bold else FontWeight.Normal,
                    color = when {
                        digit == selected -> MaterialTheme.colorScheme.primary
                        digit == highlighted -> MaterialTheme.colorScheme.secondary
                        done -> Color.Gray
                        else -> Color.Unspecified
                    },
                    modifier = Modifier
                        .combinedClickable(onClick = { onClick(digit) }, onLongClick = { onLongClick(digit) })
                        .padding(6.dp),
                )
            }
        }
    }
}
