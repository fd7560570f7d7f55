/*
 * Spends the given number of beans through the view model's repository and then unlocks the group,
 * suspending on each call in that order.
 */
package app.gallery

import com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel

class GroupUnlockCoroutine(
    model: UnlockGroupViewModel,
    val cost: Int,
    val groupId: Int
) {
    val model: UnlockGroupViewModel

    init {
        this.model = model
    }

    suspend fun run() {
        val repository = model.repository
        repository.spendBeans(cost, 3)
        repository.unlockGroup(groupId)
    }
}
