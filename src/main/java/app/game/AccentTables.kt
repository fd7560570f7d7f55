/*
 * Holds per-language letter lists, three tables that fold accented letters to a plain lowercase
 * base letter, and a picker for each language's keyboard layout. Each table comes from its own
 * call to buildAccentMap, so removing entries from one leaves the others whole. vowelAccentMap
 * leaves umlauted letters unmapped, tildeAccentMap leaves ñ unmapped, and accentMap keeps every
 * entry. The letter lists start empty for all six listed languages and are mutable, so their
 * contents depend on what later adds to them.
 */
package app.game

import app.game.KeyboardLayouts.baseLayout
import app.game.KeyboardLayouts.englishLayout
import app.game.KeyboardLayouts.frenchLayout
import app.game.KeyboardLayouts.germanLayout
import app.game.KeyboardLayouts.italianLayout
import app.game.KeyboardLayouts.spanishLayout
import java.util.LinkedHashMap

object AccentTables {

    /**
     * Each of the six languages starts with its own empty mutable list, so letters can be appended
     * under an existing key without creating it first.
     */
    val primaryLetters = mutableMapOf<Language, MutableList<String>>(
        Language.English to mutableListOf(),
        Language.Italian to mutableListOf(),
        Language.Spanish to mutableListOf(),
        Language.Portuguese to mutableListOf(),
        Language.French to mutableListOf(),
        Language.German to mutableListOf()
    )

    /**
     * Same six keys, each with a separate empty list independent of primaryLetters.
     */
    val secondaryLetters = mutableMapOf<Language, MutableList<String>>(
        Language.English to mutableListOf(),
        Language.Italian to mutableListOf(),
        Language.Spanish to mutableListOf(),
        Language.Portuguese to mutableListOf(),
        Language.French to mutableListOf(),
        Language.German to mutableListOf()
    )

    val tertiaryLetters = mutableMapOf<Language, MutableList<String>>(
        Language.English to mutableListOf(),
        Language.Italian to mutableListOf(),
        Language.Spanish to mutableListOf(),
        Language.Portuguese to mutableListOf(),
        Language.French to mutableListOf(),
        Language.German to mutableListOf()
    )

    val quaternaryLetters = mutableMapOf<Language, MutableList<String>>(
        Language.English to mutableListOf(),
        Language.Italian to mutableListOf(),
        Language.Spanish to mutableListOf(),
        Language.Portuguese to mutableListOf(),
        Language.French to mutableListOf(),
        Language.German to mutableListOf()
    )

    /**
     * Both cases of each listed letter map to the same lowercase base, so 'É' and 'é' both give
     * 'e'. Ligatures fold to their first letter, so 'Œ' and 'œ' give 'o', and 'Æ' and 'æ' give
     * 'a'. A new map is built on every call.
     */
    fun buildAccentMap(): LinkedHashMap<Char, Char> {
        // Iteration follows insertion: each letter's lowercase form, then its uppercase form,
        // group by group from e through n.
        val map = LinkedHashMap<Char, Char>()
        // Ė Ë Ę Ē È É Ê → e
        listOf("Ė", "Ë", "Ę", "Ē", "È", "É", "Ê")
            .forEach { map[it[0].lowercaseChar()] = 'e'; map[it[0]] = 'e' }
        // Ī Í Į Ì Ï Î → i
        listOf("Ī", "Í", "Į", "Ì", "Ï", "Î")
            .forEach { map[it[0].lowercaseChar()] = 'i'; map[it[0]] = 'i' }
        // Ū Ü Ú Û Ù → u
        listOf("Ū", "Ü", "Ú", "Û", "Ù")
            .forEach { map[it[0].lowercaseChar()] = 'u'; map[it[0]] = 'u' }
        // Ō Õ Ó Ò Ö Œ Ô → o
        listOf("Ō", "Õ", "Ó", "Ò", "Ö", "Œ", "Ô")
            .forEach { map[it[0].lowercaseChar()] = 'o'; map[it[0]] = 'o' }
        // Ã Å Ā Æ Ä Â À Á Ą → a
        listOf("Ã", "Å", "Ā", "Æ", "Ä", "Â", "À", "Á", "Ą")
            .forEach { map[it[0].lowercaseChar()] = 'a'; map[it[0]] = 'a' }
        // Ć Ç Č → c
        listOf("Ć", "Ç", "Č")
            .forEach { map[it[0].lowercaseChar()] = 'c'; map[it[0]] = 'c' }
        // Ń Ñ → n
        listOf("Ń", "Ñ")
            .forEach { map[it[0].lowercaseChar()] = 'n'; map[it[0]] = 'n' }

        return map
    }

    /**
     * Looking up 'ü', 'ä' or 'ö' in either case returns null here, so those letters stay as they
     * are while other accents still fold.
     */
    val vowelAccentMap: LinkedHashMap<Char, Char> = buildAccentMap().also { map ->
        // Drop Ü, ß, Ä and Ö in both cases
        map.remove('ü'.lowercaseChar())
        map.remove('ß'.lowercaseChar())
        map.remove('Ä'.lowercaseChar())
        map.remove('Ö'.lowercaseChar())
        map.remove('Ü')
        map.remove('ß')
        map.remove('Ä')
        map.remove('Ö')
    }

    /**
     * Only ñ and Ñ are removed, so ã and õ still fold to a and o.
     */
    val tildeAccentMap: LinkedHashMap<Char, Char> = buildAccentMap().also { map ->
        // Drop Ñ in both cases
        map.remove('ñ'.lowercaseChar())
        map.remove('Ñ')
    }

    val accentMap: LinkedHashMap<Char, Char> = buildAccentMap()

    /**
     * Portuguese uses baseLayout. Any other value falls back to englishLayout.
     */
    fun getLanguageTable(language: Language): Array<Array<KeyData>> {
        return when (language) {
            Language.English -> englishLayout
            Language.German -> germanLayout
            Language.French -> frenchLayout
            Language.Italian -> italianLayout
            Language.Spanish -> spanishLayout
            Language.Portuguese -> baseLayout
            else -> englishLayout
        }
    }



}
