/*
 * Seven difficulty levels, declared in order from Unspecified to Custom.
 */
package puzzle

enum class GameDifficulty {
    Unspecified,
    Simple,
    Easy,
    Moderate,
    Hard,
    Challenge,
    Custom,
}
