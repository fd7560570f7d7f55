/*
 * Lists the two modes, generate and solve, that a generator Config holds.
 */
package app.game.model

enum class GeneratorMode { GENERATE, SOLVE }
