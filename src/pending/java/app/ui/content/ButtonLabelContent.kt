package app.ui.content

import androidx.compose.runtime.Composable
import com.dradenex.ixvetix.R
import layout.RowScope
import ui.Text
import util.JobUtils

class ButtonLabelContent {
    private val index: Int

    constructor(index: Int) {
        this.index = index
    }

    @Composable
    operator fun RowScope.invoke() {
        // Index 0 shows the start label; any other index, including negatives, shows continue.
        when (index) {
            0 -> Text(JobUtils.loadString(R.string.button_start))
            else -> Text(JobUtils.loadString(R.string.button_continue))
        }
    }

    companion object {
        val labelOne = ButtonLabelContent(0)
        val labelTwo = ButtonLabelContent(1)
    }
}
