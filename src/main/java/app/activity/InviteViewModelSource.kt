/*
 * Returns one of InviteActivity's view-model inputs by kind: 0 gives the factory, 1 the store, and
 * any other value the creation extras.
 */
package app.activity

import com.dradenex.ixvetix.activity.InviteActivity

class InviteViewModelSource(
    val activity: InviteActivity,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
