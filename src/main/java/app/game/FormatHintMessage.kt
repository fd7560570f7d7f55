/*
 * Turns the view model's picked hint into a snackbar message, using one format for plain words and
 * another for two-part hints.
 */
package app.game

import androidx.compose.material3.SnackbarHostState

internal class FormatHintMessage(
    private val viewModel: GameViewModel2,
    private val twoPartFormat: String,
    private val oneFormat: String,
    private val messager: SnackbarHostState
){
    suspend fun invokeSuspend(){
        val cWord = viewModel.pickHint()
        // An empty tip shows nothing.
        if (cWord.isNotEmpty()) {
            val s = if (cWord.contains("_")) {
                // Only the first two parts are used, so "a_b_c" fills the format with "a" and "b".
                val parts = cWord.split("_")
                String.format(twoPartFormat, parts[0], parts[1])
            } else String.format(oneFormat, cWord)
            messager.showSnackbar(s)
        }
    }
}
