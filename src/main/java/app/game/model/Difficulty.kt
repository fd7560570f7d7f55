/*
 * Lets the game model name the puzzle package's difficulty type as Difficulty.
 */
package app.game.model

typealias Difficulty = puzzle.GameDifficulty
