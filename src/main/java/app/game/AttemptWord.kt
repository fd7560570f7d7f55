/*
 * Holds one guessed row of letter tiles, plus row-level shake and error flags, as Compose state;
 * copyFrom pushes another row's values into this one, and getWord joins the tiles' letters.
 */
package app.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class AttemptWord(
    var letters : Array<LetterState> = Array(5){ LetterState()},
    val shake: MutableState<Boolean> = mutableStateOf(false),
    val showError: MutableState<Boolean> = mutableStateOf(false)
){
    val tiles: Array<LetterState> get() = letters

    fun copyFrom(other: AttemptWord){
        // When sizes match, values are copied into the existing LetterState objects, so anything
        // holding them sees the new values; otherwise this row takes over other's array, and both
        // then share it.
        if (letters.size == other.letters.size){
            for(i in letters.indices){
                val current = letters[i]
                val source = other.letters[i]
                current.data.value = source.data.value
                current.rotationed.value = source.rotationed.value
                current.opened.value = source.opened.value
                current.shake.value = source.shake.value
                current.restart.value = source.restart.value
                current.colorCode = source.colorCode
            }
        } else {
            letters = other.letters
        }
        shake.value = other.shake.value
        showError.value = other.showError.value
    }

    fun getWord(): String {
        val strBuilder = StringBuffer()
        for (tile in letters)
            // Every tile's data must hold a String or this cast throws.
            strBuilder.append(tile.data.value as String)
        return strBuilder.toString()
    }
}
