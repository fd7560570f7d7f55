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
