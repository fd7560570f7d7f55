package app.ui.dialog

import palette.ObserverAdapter

/**
 * Runs when the sign-in reward animation of [fragment] ends: the balance label, unhooked while the
 * count ran up, follows the stored balance again.
 */
class SignDayClickListener(val day: Int, private val fragment: BeansState) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) {
            fragment.viewModel.gameState.observe(fragment, ObserverAdapter(8, CountOrTimeCallback(0, fragment)))
        }
    }
}
