package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.ViewModel
import com.dradenex.ixvetix.model.Group
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import java.util.Collections

class CategoryViewModel(
    private val pictureRepo: PictureCatalog,
    private val gameStateRepository: GameStateRepository
) : ViewModel() {

    /**
     * Keeps groups with cid above 7, in reverse catalog order.
     */
    fun getExtraGroups(): List<Group> {
        val ret = ArrayList<Group>()
        val groups = PictureCatalog.groups
        for (group in groups) {
            if (group.cid > 7) {
                ret.add(group)
            }
        }

        Collections.reverse(ret)
        return ret
    }

    /** Groups whose "group_<id>" game state is set to 1. */
    suspend fun getFlaggedGroups(): List<Group> {
        val m = gameStateRepository.dao.getAll()
            .associate { it.key to it.value }

        val m2 = ArrayList<Int>()

        for ((key, value) in m) {
            try {
                if (key.startsWith("group_") && value == 1) {
                    // "group_12" with value 1 yields 12. A key whose suffix is not a number
                    // throws, and the catch skips it.
                    val intid = key.substring(6).toInt()
                    m2.add(intid)
                }
            } catch (th2: Exception) {
            }
        }

        val intGroups = m2

        // The result follows catalog order, not game-state order.
        val ret = ArrayList<Group>()
        for (it in PictureCatalog.groups) {
            if (intGroups.contains(it.id)) {
                ret.add(it)
            }
        }

        return ret
    }
}
