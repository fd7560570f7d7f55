package app.game

import com.dradenex.word.GuessWordActivity

internal class FormatHintMessage(
    private val act: GuessWordActivity,
    private val twoPartFormat: String,
    private val oneFormat: String,
    private val messager: Q.G0_2
){
    suspend fun invokeSuspend(){
        val cWord = act.viewModel.getCurrentWord() ?: ""
        // A null current word becomes empty, so nothing is shown.
        if (cWord.isNotEmpty()) {
            // Only the first two parts are used; "ab_cd_ef" formats "ab" and "cd".
            val s = if (cWord.contains("_")) {
                val parts = cWord.split("_")
                String.format(twoPartFormat, parts[0], parts[1])
            } else String.format(oneFormat, cWord)
            messager.showSnackbar(s)
        }
    }
}
