package game

import androidx.compose.runtime.RecomposeScope

/**
 * State of the game's fading tip host: the tip now shown ([selected]), the entries still
 * animating in or out ([items]) and the scope to recompose when an entry leaves.
 */
class SelectionState {
    var selected: Any? = null
    val items: MutableList<GameItem> = ArrayList()
    var scope: RecomposeScope? = null
}
