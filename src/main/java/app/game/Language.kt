package app.game

enum class Language {
    English,
    German,
    French,
    Italian,
    Spanish,
    Portuguese,
    Hungarian,
    Irish,
    Japanese,
}

// Moved here from GameScreenContent.kt so the word-game dialog (GameFragment) does not depend on the activity version.
/**
 * Any language not listed here shows "Total".
 */
fun languageLabel(lang: Language): String =
    when (lang) {
        Language.English -> "English"
        Language.German -> "Deutsch"
        Language.French -> "Fran\u00e7ais"
        Language.Spanish -> "Espa\u00f1ol"
        Language.Italian -> "Italiano"
        Language.Portuguese -> "Portugu\u00eas"
        else -> "Total"
    }
