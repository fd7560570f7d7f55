/*
 * Holds Compose-observable state for one guessing game: attempt rows, target word, language, tips,
 * flags and a colour for each keyboard letter. Construction gives each row its slots for the game
 * mode and sets every listed letter to Normal. updateLetterColors derives key colours from tips
 * and earlier rows, and getLocalizedTarget rewrites the target through an accent table chosen by
 * language.
 */
package app.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Zentrale State-Haltung für die Compose UI.
 */
class GuessWordState(gameMode: GameMode, language: Language) {

    val attemptRows: MutableState<List<AttemptWord>> = mutableStateOf(mutableListOf(AttemptWord(), AttemptWord(), AttemptWord(), AttemptWord(), AttemptWord(), AttemptWord()))
    var currentRow = 0
    var currentColumn = 0
    val targetWord: MutableState<String> = mutableStateOf("")
    val language : MutableState<Language> =  mutableStateOf(Language.English)
    val startTime: MutableState<Long> = mutableStateOf(0L)
    val isFinished = mutableStateOf(false)
    val usedTips = mutableStateOf<String?>(null)
    val maxTips = mutableStateOf(0)
    val isLoading = mutableStateOf(false)
    val attemptCount = mutableStateOf(0)
    val isBusy = mutableStateOf(false)
    /**
     * Keys are single letters; a tile letter with no entry is skipped by the safe calls below.
     */
    val letterStates = LinkedHashMap<String, MutableState<KeyState>>()

    init {
        this.language.value = language

        // Rows initialisieren
        for (i in attemptRows.value.indices) {
            attemptRows.value[i].copyFrom(WordLists.createSlots(gameMode))
        }

        for (ch in "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00dc\u00d6\u00c4\u00d1\u00df") {
            letterStates[ch.toString()] = mutableStateOf(KeyState.Normal)
        }

    }

    /**
     * Liefert die aktuelle Liste der AttemptWord.
     */
    fun getRows(): List<AttemptWord> = attemptRows.value

    /**
     * The table is picked by language ordinal: 2 uses the vowel map, 4 the tilde map and any other
     * the default map; characters without an entry are copied unchanged.
     */
    fun getLocalizedTarget(): String {
        val sb = StringBuffer()
        for (ch in targetWord.value) {
            // Zeichentabelle abhängig von der Sprache
            val languageMap = when (language.value.ordinal) {
                2 -> AccentTables.vowelAccentMap
                4 -> AccentTables.tildeAccentMap
                else -> AccentTables.accentMap
            }
            sb.append(languageMap[ch] ?: ch)

        }
        return sb.toString()
    }

    /**
     * Tip letters are marked Yellow first; then a submitted tile turns Green on a case-insensitive
     * match at its position, Yellow if the letter is elsewhere in the target and Gray otherwise,
     * so target CRANE with row CARTS gives C Green, A and R Yellow, T and S Gray.
     */
    fun updateLetterColors() {
        val revealedLetters = getRevealedLetters()
        revealedLetters.forEach { letter -> letterStates[letter]?.value = KeyState.Yellow }

        // Only rows before currentRow are scored, so at row 0 none are.
        val activeRow = currentRow-1
        if (activeRow>=0)
        for (rowIndex in 0..activeRow) {
            getRows()[rowIndex].tiles.forEachIndexed { index, slot ->
                if (slot.data.value.isNotEmpty()) {
                    val key = slot.data.value.uppercase()
                    when {
                        slot.data.value.equals(targetWord.value[index].toString(), ignoreCase = true) ->letterStates[key]?.value = KeyState.Green

                        // Later rows overwrite earlier ones, but a letter that was green stays
                        // green.
                        targetWord.value.contains(slot.data.value, ignoreCase = true) -> if (letterStates[key]?.value != KeyState.Green) letterStates[key]?.value = KeyState.Yellow

                        else -> letterStates[key]?.value = KeyState.Gray

                    }
                }
            }
        }
    }

    /**
     * usedTips holds comma-separated entries and only the part before each entry's first
     * underscore is kept, so "A_2,E_4" yields {A, E}; a null value yields an empty set.
     */
    fun getRevealedLetters(): LinkedHashSet<String> {
        val set = LinkedHashSet<String>()
        usedTips.value?.let { data ->
            data.split(",").map { it.split("_")[0] }.forEach { letter-> set.add(letter) }
        }

        return set
    }
}
