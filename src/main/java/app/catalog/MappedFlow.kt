package app.catalog

import com.dradenex.ixvetix.model.GameState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A game-state row observed as a plain value: [kind] 2 gives a counter (0 while the row is
 * absent), any other kind a flag that is set while the row holds 1 (login_sync, a group's unlock).
 */
class MappedFlow(source: Flow<*>, kind: Int) : Flow<Any?> by source.map({ row ->
    val value = (row as GameState?)?.value
    if (kind == 2) value ?: 0 else value == 1
})
