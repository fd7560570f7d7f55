/*
 * Handles a dialog button click by casting the stored target to the type its mode expects and
 * acting on it. The actions are dismissing a dialog or fragment, starting sign-in, pressing back,
 * switching UI style, invoking a callback, or opening a purchase dialog. Target and mode are fixed
 * at construction, so a mismatched pair only fails, with ClassCastException, when the click
 * arrives. Modes 4 and 5 do nothing. Any mode outside 0 to 8 takes the purchase branch, which
 * needs a TransactionsDialog.
 */
package palette

import android.content.DialogInterface
import android.content.Intent
import app.ui.dialog.LevelPickerDialog
import com.dradenex.ixvetix.HomeActivity
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.MainActivity
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.InviteActivity
import com.dradenex.ixvetix.ui.dialog.SwitchUIStyleDialog
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import com.firebase.ui.auth.AuthUI
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
/* import used only by disabled kind 5 (Vungle SDK internal, not on the class path)
import com.vungle.ads.internal.presenter.A_2
*/
import app.brush.FreeTimesDialogFragment
import app.purchase.TransactionsDialog
import preferences.AppPrefs as PrefsHelper

class DialogClickListener(val target: Any, val mode: Int): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                (target as PixelEditorDialog).dismiss()
            }
            1 -> (target as FreeTimesDialogFragment).dismiss()
            2 -> {
                val activity = target as InviteActivity
                // Google and Facebook are the only sign-in choices offered.
                val providers: List<AuthUI.IdpConfig?> = arrayListOf(
                    AuthUI.IdpConfig.GoogleBuilder().build(),
                    AuthUI.IdpConfig.FacebookBuilder().build()
                )
                val user = FirebaseAuth.getInstance().currentUser
                // With no signed-in user, sign-in is launched through the activity's authLauncher,
                // so the result reaches the callback registered with that launcher. With a user,
                // only the uid is stored in KnittingApp.sessionTag.
                if (user == null) {
                    val signInIntent = AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setTheme(R.style.Theme_IxveTix_FirebaseAuth)
                        .setLogo(R.drawable.launcher_img)
                        .setTosAndPrivacyPolicyUrls("https://docs.example/tc.html", "https://docs.example/pp.html")
                        .setAlwaysShowSignInMethodScreen(true)
                        .build()
                    activity.authLauncher.launch(signInIntent)
                } else {
                    KnittingApp.sessionTag = user.uid
                }
                // Runs in both branches, after the launch or after the uid is stored.
                di.dismiss()
            }
            3 -> {
                (target as DialogInterface).dismiss()
            }
            4 -> {
/* kind 4: no caller; Facebook login dialog internals (com.facebook.login.j_2)
                val loginDialog = target as com.facebook.login.j_2
                val view = loginDialog.e(false)
                loginDialog.dialog?.setContentView(view)
                loginDialog.k_2?.let { loginDialog.l(it) }
*/
            }
/* kind 5: no caller; Vungle presenter internals (com.vungle.ads.internal.presenter.A_2)
            5 -> A_2.a(target as A_2, di, i)
*/
            5 -> Unit
            6 -> {
                (target as LevelPickerDialog).requireActivity().onBackPressed()
            }
            7 -> {
                val fragment = target as SwitchUIStyleDialog
                fragment.requireActivity()
                // The stored value is the current style, and the card's checked state is the
                // requested one. The activity switches only when they differ. For example, a
                // checked card with stored false opens HomeActivity and writes true. An unchecked
                // card with stored true opens MainActivity and writes false. Matching values
                // change nothing.
                val isNewStyle = PrefsHelper.getBoolean("new_ui_style", false)
                // The binding!! throws if the fragment's binding has already been cleared.
                if((fragment.binding!!.newUiCard as MaterialCardView).isChecked) {
                    if(!isNewStyle) {
                        fragment.startActivity(Intent(fragment.requireActivity(), HomeActivity::class.java))
                        fragment.requireActivity().finish()
                        // Applies the scale animations to this switch. It is called after
                        // startActivity and finish, and the preference is written only after the
                        // switch starts.
                        fragment.requireActivity().overridePendingTransition(R.anim.scale_up, R.anim.scale_down)
                        fragment.requireActivity()
                        PrefsHelper.putBoolean("new_ui_style", true)
                    }
                } else {
                    if (isNewStyle) {
                        fragment.startActivity(Intent(fragment.requireActivity(), MainActivity::class.java))
                        fragment.requireActivity().finish()
                        fragment.requireActivity().overridePendingTransition(R.anim.scale_up, R.anim.scale_down)
                        fragment.requireActivity()
                        PrefsHelper.putBoolean("new_ui_style", false)
                    }
                }
            }
            // Runs a zero-argument function passed as the target and discards its result.
            8 -> (target as Function0<*>).invoke()
            else -> {
                // Opens the bean purchase dialog on the hosting activity's fragment manager, not
                // on TransactionsDialog's child manager.
                PurchaseBeansDialog().show((target as TransactionsDialog).requireActivity().supportFragmentManager, "PurchaseBeansDialog")
            }
        }
    }
}
