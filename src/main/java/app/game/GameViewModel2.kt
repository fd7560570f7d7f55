/*
 * Holds one word-guessing game and turns key presses into changes on a shared GuessWordState.
 * startGame replaces that state and, on the IO dispatcher, loadTargetWord picks a word from asset
 * word lists decoded by translateWord, then passes a fresh GameData to GameProvider on the main
 * thread. typeLetter, deleteLetter and setPreviousLetter edit the current row. submitGuess colours
 * that row and moves to the next one. endAttempt settles the result after a finishing guess, and
 * onResetFinished starts the next word. Every method reads and rewrites the same state, so they
 * expect one set up by startGame.
 */
package app.game

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.migration.AppAccess
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameViewModel2 : ViewModel() {
    var mode: GameMode = GameMode.Letter5
    var language: Language = Language.English
    /**
     * Built from the default mode and language so it is never null; startGame replaces it with a
     * state for the chosen mode and language.
     */
    var state = GuessWordState(mode, language)

    val isReady = mutableStateOf(false)


    val isLoading = mutableStateOf(false)
    /**
     * Six attempts, matching the six slot rows and totalRows = 6 built in loadTargetWord; the
     * input methods compare currentRow against this value.
     */
    val maxAttempts = mutableStateOf(6)

    /** The how-to-play panel is shown. */
    val dialogVisible = mutableStateOf(false)



    suspend fun loadTargetWord() {

        // Picking the word may read asset files, which is why callers launch this on
        // Dispatchers.IO.
        val target = pickTargetWord()

        // One slot row per attempt, six in all.
        val attemptWords = arrayListOf(
            WordLists.createSlots( mode),
            WordLists.createSlots( mode),
            WordLists.createSlots( mode),
            WordLists.createSlots( mode),
            WordLists.createSlots( mode),
        WordLists.createSlots( mode)
        )

        // Every new word starts at row 0, column 0, with the timer at 0 and no tips used.
        var gameData = GameData(
            row = 0,
            column = 0,
            attemptWords = attemptWords,
            targetWord = target,
            language = language,
            startTime = 0L,
            currentTip = null,
            useTips = 0,
            totalRows = 6
            )
        // loadTargetWord runs on IO, so the sync is moved to the main dispatcher; the ObjectRef
        // only wraps gameData in a mutable holder for GameProvider.
        withContext(Dispatchers.Main) {
            GameProvider(this@GameViewModel2, Ref.ObjectRef<GameData>().also { it.element = gameData }).sync()
        }
        Log.d("main", "targetWord-----------------" + state.targetWord.value)
    }



    /**
     * Decodes one stored line character by character: each character is lowered by 3, so 'd'
     * becomes 'a', and when hasSpecial is set the per-language accent table may swap the result
     * for another character. Characters with no table entry stay as decoded, and an empty line
     * yields an empty string.
     */
    fun translateWord(line: String, language: Language, hasSpecial: Boolean): String {
        val modifiedString = StringBuffer()
        for (i in 0 until line.length) {

            // word list files store every character shifted up by 3
            var c = line[i] - 3
            if (hasSpecial) {
                // The when covers every Language, so adding a language needs a branch here; French
                // and Spanish use their own tables and all the others share accentMap.
                val accentTable = when (language) {
                    Language.German -> AccentTables.accentMap
                    Language.French -> AccentTables.vowelAccentMap
                    Language.Hungarian -> AccentTables.accentMap
                    Language.Irish -> AccentTables.accentMap
                    Language.Spanish -> AccentTables.tildeAccentMap
                    Language.English -> AccentTables.accentMap
                    Language.Japanese -> AccentTables.accentMap
                    Language.Italian -> AccentTables.accentMap
                    Language.Portuguese -> AccentTables.accentMap
                }
                val replacement = accentTable[c]
                if (replacement != null) {
                    c = replacement
                }
            }

            modifiedString.append(c.toString())
        }
        val translatedWord = modifiedString.toString()
        return translatedWord
    }


    /**
     * Fills the language's primary list from the 5-, 6- and 7-letter asset files, and only when
     * the list is still empty. Locking on the list makes a concurrent caller wait and then skip
     * loading. Any exception, including a missing list for the language, is printed and swallowed.
     */
    fun loadWordlists(targetLanguage: Language) {
        try {
            val wordList = AccentTables.primaryLetters[targetLanguage]!!
            synchronized(wordList) {
                Log.d("main", "loadWordlist---------targetLanguage=" + targetLanguage)
                if (wordList.isEmpty()) {
                    val modes = arrayOf(GameMode.Letter5, GameMode.Letter6, GameMode.Letter7)
                    for (i in modes.indices) {
                        val modeItem = modes[i]
                        val fileName = WordLists.getLanguageFileName(modeItem, targetLanguage)
                        readWordlistFile(wordList, fileName, targetLanguage,true)
                        Log.d("main", "loadWordlist---------" + wordList.size + "-----" + wordList.size)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends rather than replaces, so reading into a list that is already filled duplicates its
     * entries; a failure to open the asset reaches the caller. use closes the reader when reading
     * ends.
     */
    fun readWordlistFile(wordList: MutableList<String>, fileName: String, targetLanguage: Language, hasSpecial: Boolean) {
        val inputStream = AppAccess.context().assets.open(fileName)
        BufferedReader(InputStreamReader( inputStream)).use { br ->
            var line: String?
            while (br.readLine().also { line = it } != null) {
                // The loop condition has already checked that line is not null, so the !! cannot
                // fail here.
                wordList.add(translateWord(line!!, targetLanguage, hasSpecial))
            }
        }
    }



    /**
     * Moves the cursor back one column, staying at 0 at the left edge, and then blanks that tile.
     * For example, column 3 clears tile 2, and column 0 clears tile 0. It does nothing once the
     * rows are used up or the game is finished.
     */
    fun deleteLetter() {
        if (state!!.currentRow < maxAttempts.value && !state!!.isFinished.value) {
            var current = state!!.currentColumn
            if (current > 0) {
                state!!.currentColumn=(current - 1)
            } else {
                state!!.currentColumn=(0)
            }
            state!!.getRows()[state!!.currentRow].tiles[state!!.currentColumn].data.value = ""
            state!!.getRows()[state!!.currentRow].tiles[state!!.currentColumn].shake.value = true
            updateSubmitEnabled()
        }
    }

    /**
     * Returns the cursor, timer, finished flag and tip counters to their start values and sets
     * every tracked key back to Normal; it does not touch the tiles.
     */
    fun resetGame() {
        state!!.currentRow = 0
        state!!.currentColumn=0
        state!!.startTime.value = 0L
        state!!.isFinished.value = false
        state!!.usedTips.value = null
        state!!.maxTips.value = 0
        // 0..30 is inclusive, so it covers all 31 characters of the string; a letter with no entry
        // in letterStates is skipped by the safe call.
        for (i in 0..30) {
            val letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZÜÖÄÑß"[i]
            state!!.letterStates[letter.toString()]?.value = KeyState.Normal
        }
    }

    /**
     * Runs only while attemptCount is 0, so repeated calls do nothing until onResetFinished sets
     * it back to 0. The row is stepped back because submitGuess has already moved past the last
     * submitted row. attemptCount becomes 1 for a win and -1 for a loss.
     */
    fun endAttempt() {
        if (state!!.attemptCount.value != 0) {
            return
        }
        state!!.currentRow--
        val matched = hasMatchingRow()
        state!!.isLoading.value = matched
        state!!.attemptCount.value = if (matched) 1 else -1
        state!!.startTime.value = 0
        viewModelScope.launch(Dispatchers.IO) {
            recordGameResult()
        }
    }

    /**
     * Collects the letters already known, meaning revealed letters plus opened tiles found in the
     * target, and the positions already known from exact matches and earlier positional hints. It
     * returns the first target letter not yet known as a bare uppercase letter. When all letters
     * are known it returns the first unknown position as LETTER_n with n counted from 1. For
     * target CRANE, with every letter known and positions 0 and 1 exact, it returns A_3. Each hint
     * is appended to usedTips.
     */
    fun pickHint():String {
        val letterSet: MutableSet<String> = LinkedHashSet()
        letterSet.addAll(state.getRevealedLetters())
        val posSet: MutableSet<Int> = LinkedHashSet()
        val pos = LinkedHashSet<Int>()
        // Only entries of the form X_n add a position; bare letter hints have no underscore and
        // are skipped, and a number that fails to parse is ignored by the empty catch.
        try {
            val usedHint = state!!.usedTips.value
            if(usedHint != null){
                for (pair in usedHint.split(",")) {
                    val letterPair = pair.split("_")
                    if (letterPair.isNotEmpty() && letterPair.size == 2) {
                        pos.add(letterPair[1].toInt() - 1)
                    }
                }
            }

        } catch (e:Exception){ }
        posSet.addAll(pos)
        val currentRow = state!!.currentRow
        if (currentRow >= 0) {
            // Rows 0 through currentRow are scanned inclusively, and only tiles already opened by
            // submitGuess count.
            for (i in 0.. currentRow) {
                val tiles = state!!.getRows()[i].tiles
                for ((idx,tile) in tiles.withIndex()) {
                    if (tile.opened.value) {
                        Log.d("WordMaster", "letterSet========opened=========" + letterSet.joinToString())
                        // A letter in its exact place records both the letter and its index, while
                        // a letter found elsewhere in the target records only the letter.
                        if (tile.data.value.equals(state!!.getLocalizedTarget()[idx].toString(),ignoreCase = true)) {
                            val letter = tile.data.value.uppercase(Locale.ROOT)
                            letterSet.add(letter)
                            posSet.add(idx)
                        } else if (state!!.getLocalizedTarget().contains(tile.data.value, ignoreCase = true)) {
                            val letter = tile.data.value.uppercase(Locale.ROOT)
                            letterSet.add(letter)
                        }
                    }
                }
            }
        }
        var selectedLetter = ""
        // We pick a letter that is in the target word but hasn't been guessed yet
        for (letter in state!!.getLocalizedTarget()) {
            val upperLetter: String = letter.toString().uppercase(Locale.ROOT)
            if (!letterSet.contains(upperLetter)) {
                selectedLetter = upperLetter
                break
            }
        }
        var position = -1
        if (selectedLetter.isEmpty()) {
            // If all letters revealed, find an index that hasn't been pointed at yet
            for (i in state!!.getLocalizedTarget().indices) {
                if (!posSet.contains(i)) {
                    position = i
                    selectedLetter =  state!!.getLocalizedTarget()[i].toString()
                    break
                }
            }
            // Reached only when every position is known as well, so the hint repeats the first
            // letter as position 1.
            if (selectedLetter.isEmpty()) {
                // Fallback to first letter if everything is known
                position = 0
                selectedLetter = state!!.getLocalizedTarget()[0].toString()
            }
            // position + 1 turns the index back into the 1-based number that the parser above
            // reduces by 1.
            selectedLetter = selectedLetter.uppercase(Locale.ROOT) + "_" + (position + 1)
        } else {
            selectedLetter = selectedLetter.uppercase(Locale.ROOT)
        }
        // maxTips is increased once for each hint handed out.
        state!!.maxTips.value = state!!.maxTips.value +1
        if (state!!.usedTips.value != null && (state!!.usedTips.value!!.isNotEmpty())) {
            state!!.usedTips.value = state!!.usedTips.value + "," + selectedLetter
        } else {
            state!!.usedTips.value = selectedLetter
        }
        state.updateLetterColors()
        return  selectedLetter
    }

    /**
     * A null argument keeps the current mode or language. The new state exists before the word
     * loads on IO, so the UI briefly shows a state with no target.
     */
    fun startGame(mode: GameMode?, language: Language?) {
        var mode = mode
        var language = language
        if (mode == null) mode = this.mode
        if (language == null) language = this.language
        this.mode = mode
        this.language = language
        state = GuessWordState(mode, language)
        viewModelScope.launch(Dispatchers.IO) {
            loadTargetWord()
        }
    }


    /**
     * When the cursor is already past the last tile, it steps back so that the last tile is
     * overwritten. For length 5 at column 5, tile 4 is written and the cursor returns to 5. Input
     * is ignored once the rows are used up or the game is finished.
     */
    fun typeLetter(letter: String) {
        if (state!!.currentRow < maxAttempts.value && !state!!.isFinished.value) {
            if (state!!.currentColumn >= WordLists.getTargetWordLength(mode)) {
                state!!.currentColumn--
            }
            state!!.getRows()[state!!.currentRow].tiles[state!!.currentColumn].data.value = letter
            state!!.getRows()[state!!.currentRow].tiles[state!!.currentColumn].shake.value = true
            if (state!!.currentColumn < WordLists.getTargetWordLength(mode)) {

                state!!.currentColumn++
            }
            updateSubmitEnabled()
        }
    }


    /**
     * True when any row's word equals the target, ignoring case; endAttempt uses this to tell a
     * win from a loss.
     */
    fun hasMatchingRow(): Boolean {

        for (it in state!!.getRows()) {
            if (it.getWord().equals(state!!.getLocalizedTarget() , ignoreCase = true)  ) {
                return true
            }
        }
        return false
    }

    /**
     * Loads the primary lists first and then draws from the mode-specific list. That list is
     * filled from the common/ asset, without accent mapping, only while it is empty. On any
     * exception, including nextInt on an empty list, the fixed fallback word is returned.
     */
    fun pickTargetWord(): String {
        var str = "hello"

        try {

            loadWordlists(language)
            val wordlist = WordLists.getLanguageList(mode, language)
            val word = synchronized(wordlist) {
                Log.d("main", "GameMode=" + mode + "-----loadWordlist---------targetLanguage=" + language)
                if (wordlist.isEmpty()) {
                    val fileName = "common/" + WordLists.getLanguageFileName(mode, language)
                    readWordlistFile(wordlist, fileName, language, false)
                    Log.d("main", "loadCommonWordlist---------" + wordlist.size + "-----" + wordlist.size)
                }
                // Seeded from the clock, so each call draws independently; the upper bound of
                // nextInt is exclusive, which keeps the index below wordlist.size.
                val rng = Random(System.currentTimeMillis())
                wordlist[rng.nextInt(0, wordlist.size)]
            }
            return word
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return str
    }

    fun submitGuess():Boolean {
        // Guesses are checked against the primary list of the state's language; if that language
        // has no list, the !! throws.
        val list = AccentTables.primaryLetters[state!!.language.value]!!
        if (state!!.currentRow < maxAttempts.value) {
            val currentGuess = state!!.getRows()[state!!.currentRow]
            var currentWord = ""

            // The row must be filled to the mode's word length, and the word must be in the
            // language's primary list.
            if (state!!.currentColumn >= WordLists.getTargetWordLength(mode)
                && currentGuess.getWord().lowercase(Locale.ROOT) in list
            ) {

                val pos: MutableList<Int> = ArrayList<Int>()
                var data = ""
                var i = 0
                // Each tile gets one of three colours. A blank tile is Absent. A letter in the
                // same place as in the target is Correct. A letter found anywhere else in the
                // target is Present, and any other letter is Absent. For target CRANE and guess
                // CARGO, C is Correct, A and R are Present, and G and O are Absent. Tiles beyond
                // the target length can only be Present or Absent.
                currentGuess.tiles.forEach {
                    if (i < state!!.getLocalizedTarget().length) {
                        data = it.data.value
                        if (data.isBlank()) {
                            it.colorCode = Color.Absent
                        } else if (it.data.value.equals(state!!.getLocalizedTarget()[i].toString(), ignoreCase = true) ) {
                            it.colorCode = Color.Correct
                        } else if (state!!.getLocalizedTarget().contains(it.data.value, ignoreCase = true)) {
                            it.colorCode = Color.Present
                        } else {
                            it.colorCode = Color.Absent
                            pos.add(i)
                            currentWord = currentWord + state!!.getLocalizedTarget()[i]
                        }

                    } else {
                        data = it.data.value
                        if (data.isNotBlank()) {
                            if (state!!.getLocalizedTarget().contains(it.data.value, ignoreCase = true)) {
                                it.colorCode = Color.Present
                            } else it.colorCode = Color.Absent
                        } else {
                            it.colorCode = Color.Absent
                        }
                    }
                    i = i + 1
                    // Every tile of the row is marked opened; pickHint reads this flag.
                    it.opened.value = true

                }

                // The game goes on only if this is not the last row (with six attempts, currentRow
                // must be below 5) and the row is not the target. Otherwise the row still advances
                // and true tells the caller the game is over.
                if (state!!.currentRow < maxAttempts.value - 1 &&
                    !state!!.getRows()[state!!.currentRow].getWord().equals(state!!.getLocalizedTarget() , ignoreCase = true)) {
                    state!!.currentRow++
                    state!!.currentColumn = 0
                    // The timer starts on the first accepted guess that does not end the game.
                    if (state!!.startTime.value == 0L) {
                        state!!.startTime.value = System.currentTimeMillis()
                    }
                    state!!.isBusy.value = false
                    state.updateLetterColors()
                    return  false
                } else {
                    state!!.currentRow++
                    state!!.currentColumn = 0
                    state!!.isBusy.value = false
                    return true
                }

            } else {
                // A short row or a word not in the list leaves the cursor where it is and only
                // flags the row to shake and show an error.
                currentGuess.shake.value = true
                currentGuess.showError.value = true
                return false
            }
        } else return true
    }

    /**
     * Overwrites the tile just before the cursor without moving the cursor, and does nothing at
     * column 0.
     */
    fun setPreviousLetter(letter: String) {
        if (state!!.currentColumn == 0) {
            return
        }
        state!!.getRows()[state!!.currentRow].tiles[state!!.currentColumn - 1].data.value = letter
        state!!.getRows()[state!!.currentRow].tiles[state!!.currentColumn - 1].shake.value = true
        updateSubmitEnabled()
    }

    fun clearLetter(rowIdx: Int, colIdx: Int) {
        val tile = state!!.getRows()[rowIdx].tiles[colIdx]
        tile.restart.value = false
        tile.opened.value = false
        tile.rotationed.value = false
        tile.colorCode = Color.Empty
        // The old letter is read before the tile is blanked, so its keyboard key can be set back
        // to Normal.
        val oldLetter = tile.data
        val letter = oldLetter.value
        val colorState = state!!.letterStates[letter]
        colorState?.value = KeyState.Normal
        oldLetter.value = ""
    }

    /** The game is over (won or lost): no more input until the next game. */
    fun recordGameResult() {
        // isFinished blocks typeLetter and deleteLetter until resetGame clears it.
        state.isFinished.value = true
        Log.d("main", "guess word result=" + state.attemptCount.value)
    }

    /** Every tile was cleared by the play-again animation: start the next word. */
    fun onResetFinished() {
        resetGame()
        // Setting attemptCount back to 0 lets endAttempt run again for the next word.
        state.attemptCount.value = 0
        viewModelScope.launch(Dispatchers.IO) {
            loadTargetWord()
        }
    }

    fun updateSubmitEnabled() {
        // isBusy becomes true once the cursor reaches column 5.
        state!!.isBusy.value = state!!.currentColumn >= 5
    }

}
