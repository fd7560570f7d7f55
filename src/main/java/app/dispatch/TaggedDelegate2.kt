package app.dispatch

import store.BoardStore

/**
 * One holder standing for several roles; the constructor used decides the role and what
 * `target` holds. Holders only carry their value: none of the callers reads it back through
 * methods here.
 */
class TaggedDelegate2 private constructor(val kind: Int, val target: Any?, @Suppress("UNUSED_PARAMETER") tag: Unit) {

    /** Sudoku game: the board store the game view model keeps. */
    constructor(store: BoardStore) : this(0, store, Unit)

    /** Shared holder of the application context (StitchUtils.getInstance). */
    constructor(context: Any, flag: Int) : this(1, context, Unit)

    /** View-model holder; the creation extras are set into [delegate] after construction. */
    constructor(kind: Int, flag: Boolean) : this(kind, flag, Unit)

    // Creation extras for the view-model role; unused by the other roles.
    var delegate: Any? = null

    companion object {
        /** An empty holder (MultiAdapter kind 14). */
        @JvmStatic
        fun create(): TaggedDelegate2 = TaggedDelegate2(14, null, Unit)
    }
}
