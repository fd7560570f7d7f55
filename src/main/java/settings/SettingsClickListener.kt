/*
 * Handles taps on settings rows, choosing the action from the kind number fixed at construction: 0
 * starts sign-in when nobody is signed in, 1 opens the bean purchase dialog, and any other value
 * opens the transactions dialog. Sign-in only builds the FirebaseUI intent and hands it to the
 * fragment's signInLauncher. User state is updated later, when the launcher's result comes back.
 */
package settings

import android.view.View
import android.widget.Toast
import app.model2.InviteInfo2
import app.purchase.TransactionsDialog
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import com.dradenex.ixvetix.ui.settings.SettingsFragment
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind is only read, never changed, so one listener instance always performs the same
        // action.
        when (kind) {
            0 -> {
                // When a user is already signed in, tapping this row does nothing.
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    // Google and Facebook are the only sign-in providers offered, and the method
                    // chooser is forced to appear even with a single provider.
                    val providers = arrayListOf(
                        AuthUI.IdpConfig.GoogleBuilder().build(),
                        AuthUI.IdpConfig.FacebookBuilder().build()
                    )
                    // The user is read a second time; if one is found here, the else branch
                    // records the uid in KnittingApp.sessionTag and publishes an InviteInfo2 to
                    // the view model without calling saveUser.
                    val currentUser = FirebaseAuth.getInstance().getCurrentUser()
                    if (currentUser == null) {
                        // Open the sign-in screen; the result arrives in the fragment's launcher callback
                        val intent = AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setIsSmartLockEnabled(false)
                            .setAvailableProviders(providers)
                            .setTheme(2132017789)
                            .setLogo(2131165778)
                            .setTosAndPrivacyPolicyUrls(
                                "https://legal-pages.example/tc.html",
                                "https://legal-pages.example/pp.html"
                            )
                            .setAlwaysShowSignInMethodScreen(true)
                            .build()
                        fragment.signInLauncher.launch(intent)
                    } else {
                        KnittingApp.sessionTag = currentUser.uid
                        fragment.getViewModel().currentUser.value = InviteInfo2(currentUser)
                        Toast.makeText(fragment.requireContext(), R.string.login_ok, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Both dialogs are attached to the hosting activity's fragment manager and share the
            // tag "PurchaseBeansDialog".
            1 -> PurchaseBeansDialog().show(
                fragment.requireActivity().supportFragmentManager,
                "PurchaseBeansDialog"
            )

            else -> TransactionsDialog().show(
                fragment.requireActivity().supportFragmentManager,
                "PurchaseBeansDialog"
            )
        }
    }
}
