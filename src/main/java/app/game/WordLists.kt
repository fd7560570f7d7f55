package app.game

/**
 * Word-list assets and per-mode sizes of the word game. Assets: `words/<language><length>.txt`
 * (guess dictionary) and `common/words/<language><length>.txt` (target words), one word per line,
 * every character stored +3 (GameViewModel2.translateWord decodes them).
 */
object WordLists {
    private val targetLists = HashMap<Pair<GameMode, Language>, MutableList<String>>()

    fun getLanguageFileName(mode: GameMode, language: Language): String =
        "words/" + language.name.lowercase() + mode.length + ".txt"

    /** The shared target-word list of [mode] and [language]; empty until read from its asset. */
    fun getLanguageList(mode: GameMode, language: Language): MutableList<String> =
        synchronized(targetLists) { targetLists.getOrPut(mode to language) { ArrayList() } }

    fun getTargetWordLength(mode: GameMode): Int = mode.length

    /** Points a tip costs in [mode]. */
    fun getTypeIndex(mode: GameMode): Int = mode.ordinal + 1

    /** An empty row of [mode]'s length. */
    fun createSlots(mode: GameMode): AttemptWord = AttemptWord(Array(mode.length) { LetterState() })
}
