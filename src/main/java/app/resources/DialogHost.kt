/*
 * Lays out a hint card from an AdvancedHintData: a title, a body text filled in from the hint's
 * format arguments, and a row of buttons. Each button runs its own callback first and then
 * onDismiss, so the host closes the card the same way whichever button was pressed.
 */
package app.resources

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.hint.AdvancedHintData

/**
 * The hint card shown in place of the toolbar: the hint's title and text (a string resource and
 * its format arguments), an apply button when [onApply] is given, and a close button.
 */
@Composable
fun DialogHost(
    hint: AdvancedHintData,
    onApply: (() -> Unit)?,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The first part of textResWithArg must be an Int string resource id; any other type makes
    // this cast throw.
    val textRes = hint.textResWithArg.first as Int
    // The second part is used only when it is a List, with null elements turned into "". For
    // example, listOf(3, null) becomes arrayOf(3, ""). A null or non-list second part gives no
    // arguments.
    val args = (hint.textResWithArg.second as? List<*>)?.map { it ?: "" }?.toTypedArray() ?: emptyArray()
    Card(Modifier.fillMaxWidth().padding(8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(hint.titleRes), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(textRes, *args), modifier = Modifier.padding(top = 8.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (onApply != null) {
                    // Apply comes before dismiss, so the hint's action runs while the card is
                    // still in the composition.
                    TextButton(onClick = { onApply(); onDismiss() }) { Text(stringResource(android.R.string.ok)) }
                }
                // The cancel button calls onClose and then onDismiss, in that order.
                TextButton(onClick = { onClose(); onDismiss() }) { Text(stringResource(android.R.string.cancel)) }
            }
        }
    }
}
