package app.game

import com.dradenex.word.GuessWordActivity

/**
 * Supplies factory, store or creation extras of the activity for its view model.
 */
class ActivityViewModelLambda(@JvmField val activity: GuessWordActivity, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // kind selects the value: 0 gives the factory, 1 the store, and any other value the
        // creation extras.
        return when (kind) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }
            1 -> {
                activity.viewModelStore
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
