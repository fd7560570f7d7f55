/*
 * Builds each language's keyboard as an array of rows of KeyData, with every letter its own key
 * named by its single character, and renders any of them with draw. Every layout ends with the
 * same two rows: a bottom letter row framed by Submit on the left and Backspace on the right, then
 * a row holding only TIP. draw colours each key from the shared key-state map and passes taps
 * straight to the caller's handler.
 */
package app.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * On-screen keyboards of the word game, one per language (AccentTables.getLanguageTable picks
 * one), and the composable that draws them. Special keys: "Submit", "Backspace" and "TIP".
 */
object KeyboardLayouts {

    /**
     * Each character becomes one KeyData with a one-character key, and any extra keys are appended
     * after the letters.
     */
    private fun row(letters: String, vararg extra: KeyData): Array<KeyData> =
        (letters.map { KeyData(it.toString()) } + extra).toTypedArray()

    /**
     * Submit comes first, then the letters, then Backspace; for ZXCVBNM that makes nine keys.
     */
    private fun bottomRow(letters: String): Array<KeyData> =
        (listOf(KeyData("Submit")) + letters.map { KeyData(it.toString()) } + KeyData("Backspace")).toTypedArray()

    private fun tipRow(): Array<KeyData> = arrayOf(KeyData("TIP"))

    /**
     * baseLayout, englishLayout and italianLayout hold the same rows but are built separately, so
     * each has its own KeyData objects and its own per-key state.
     */
    val baseLayout: Array<Array<KeyData>> =
        arrayOf(row("QWERTYUIOP"), row("ASDFGHJKL"), bottomRow("ZXCVBNM"), tipRow())

    val englishLayout: Array<Array<KeyData>> =
        arrayOf(row("QWERTYUIOP"), row("ASDFGHJKL"), bottomRow("ZXCVBNM"), tipRow())

    /**
     * Accented letters are single characters too, so they get one-character keys at normal width.
     * The German bottom row ends in ß just before Backspace.
     */
    val germanLayout: Array<Array<KeyData>> =
        arrayOf(row("QWERTZUIOP\u00dc"), row("ASDFGHJKL\u00d6\u00c4"), bottomRow("YXCVBNM\u00df"), tipRow())

    val frenchLayout: Array<Array<KeyData>> =
        arrayOf(row("AZERTYUIOP"), row("QSDFGHJKLM"), bottomRow("WXCVBN"), tipRow())

    val italianLayout: Array<Array<KeyData>> =
        arrayOf(row("QWERTYUIOP"), row("ASDFGHJKL"), bottomRow("ZXCVBNM"), tipRow())

    val spanishLayout: Array<Array<KeyData>> =
        arrayOf(row("QWERTYUIOP"), row("ASDFGHJKL\u00d1"), bottomRow("ZXCVBNM"), tipRow())

    /**
     * Only the two long control keys are swapped for symbols; TIP keeps its text.
     */
    private fun label(key: String): String = when (key) {
        "Backspace" -> "\u232b"
        "Submit" -> "\u21b5"
        else -> key
    }

    @Composable
    private fun keyColor(keyData: KeyData, keyStates: Map<String, MutableState<KeyState>>): Color {
        // A highlighted key takes priority over its result colour. Otherwise the colour comes from
        // the state stored under the key's text, and isDarkTheme chooses between the two palettes.
        if (keyData.state.value == UiStatus.HighLight) return Color(253, 204, 13)
        // A key with no entry in the map, or one still in the Normal state, falls back to the
        // theme's surfaceVariant.
        return when (keyStates[keyData.key]?.value) {
            KeyState.Green -> if (isDarkTheme) ProgressUpdateAdapter.CorrectFlip else ProgressUpdateAdapter.CorrectPlain
            KeyState.Yellow -> if (isDarkTheme) ProgressUpdateAdapter.PresentFlip else ProgressUpdateAdapter.PresentPlain
            KeyState.Gray -> if (isDarkTheme) ProgressUpdateAdapter.AbsentFlip else ProgressUpdateAdapter.AbsentPlain
            else -> MaterialTheme.colorScheme.surfaceVariant
        }
    }

    /**
     * Draws [keys] row by row, [extraKeys] (accent keys, if any) as a first row. Keys are coloured
     * from [keyStates]; a tap calls [onKey]. [compact] draws lower keys.
     */
    @Composable
    fun draw(
        keys: Array<Array<KeyData>>,
        extraKeys: Array<KeyData>,
        keyStates: Map<String, MutableState<KeyState>>,
        compact: Boolean,
        onKey: (KeyData) -> Unit,
    ) {
        val keyHeight = if (compact) 40.dp else 48.dp
        // Accent keys are placed above the first letter row only when there are any, so an empty
        // array adds no blank row.
        val rows = if (extraKeys.isEmpty()) keys.toList() else listOf(extraKeys) + keys
        Column(Modifier.fillMaxWidth().padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            for (keyRow in rows) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    for (keyData in keyRow) {
                        // Any key whose text is longer than one character (Submit, Backspace, TIP)
                        // is one and a half times as wide as a letter. A bottom row of seven
                        // letters therefore totals 7 + 2 × 1.5 = 10 weight units.
                        val weight = if (keyData.key.length > 1) 1.5f else 1f
                        Box(
                            Modifier
                                .weight(weight)
                                .padding(2.dp)
                                .height(keyHeight)
                                .background(keyColor(keyData, keyStates), RoundedCornerShape(4.dp))
                                .clickable { onKey(keyData) },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(label(keyData.key), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        }
                    }
                }
            }
        }
    }
}
