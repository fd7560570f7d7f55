/*
 * Renders a button label inside a row. Index 0 shows the start string and any other index shows
 * the continue string. labelOne and labelTwo are shared instances for those two cases.
 */
package app.ui.content

import androidx.compose.runtime.Composable
import com.dradenex.ixvetix.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

class ButtonLabelContent {
    private val index: Int

    constructor(index: Int) {
        this.index = index
    }

    @Composable
    operator fun RowScope.invoke() {
        when (index) {
            0 -> Text(stringResource(R.string.button_start))
            else -> Text(stringResource(R.string.button_continue))
        }
    }

    companion object {
        val labelOne = ButtonLabelContent(0)
        val labelTwo = ButtonLabelContent(1)
    }
}
