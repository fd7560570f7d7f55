package history

import engine.GameSnapshot

/** Undo/redo list of board snapshots, starting from [initial]. */
class GameHistory(initial: GameSnapshot) {
    private val states = mutableListOf(initial)
    private var index = 0

    fun push(snapshot: GameSnapshot) {
        // A new move drops the states that could have been redone.
        while (states.size > index + 1) states.removeAt(states.size - 1)
        states.add(snapshot)
        index = states.size - 1
    }

    fun undo(): GameSnapshot? = if (index > 0) states[--index] else null

    fun redo(): GameSnapshot? = if (index < states.size - 1) states[++index] else null
}
