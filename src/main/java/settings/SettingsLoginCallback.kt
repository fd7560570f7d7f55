/*
 * Reacts to the outcome of the sign-in flow and to taps in the navigation drawer for the settings
 * fragment. A successful result records the user's uid in KnittingApp.sessionTag, publishes and
 * saves an InviteInfo2 through the fragment's view model, shows a confirmation toast, and logs a
 * login event to Firebase Analytics and the Facebook app events logger. Drawer taps are passed to
 * the fragment's NavController, which navigates to the destination whose id equals the menu item
 * id.
 */
package settings

import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.NavHostFragment
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import app.model2.InviteInfo2
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.settings.SettingsFragment
import com.facebook.appevents.AppEventsLogger
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.FirebaseAuth
import com.google.android.material.navigation.NavigationView

class SettingsLoginCallback(private val fragment: SettingsFragment) : ActivityResultCallback<FirebaseAuthUIAuthenticationResult>,
    NavigationView.OnNavigationItemSelectedListener {
    override fun onActivityResult(obj: FirebaseAuthUIAuthenticationResult) {
        val authsResult = obj
        val idpResponse = authsResult.idpResponse
        val resultCode = authsResult.resultCode
        Log.d("main", "login response----------------$idpResponse  $resultCode ")

        val r_resultCode = authsResult.resultCode
        // -1 is Activity.RESULT_OK; a cancelled or failed sign-in, with any other code or a null
        // code, skips all of the handling below.
        if (r_resultCode != null && r_resultCode == -1) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            // If the result is OK but no Firebase user is present, the user steps are skipped but
            // both login events below are still logged.
            if (currentUser != null) {
                KnittingApp.sessionTag = currentUser.uid
                // Two separate InviteInfo2 objects are built: one becomes the live value the UI
                // observes, the other is handed to saveUser.
                fragment.getViewModel().currentUser.value = InviteInfo2(currentUser)
                fragment.getViewModel().saveUser(InviteInfo2(currentUser))
                Toast.makeText(fragment.requireContext(), R.string.login_ok, Toast.LENGTH_SHORT).show()
                val uid = currentUser.uid
                val displayName = currentUser.displayName
                val photoUrl = currentUser.photoUrl
                Log.d(
                    "Knitting",
                    "----------------" + uid + "  " + displayName + "  " + photoUrl
                )
            }
            fragment.firebaseAnalytics.logEvent("login", null)
            // A failure in the app event call is logged instead of propagating, so it cannot
            // abort the login handling.
            try {
                AppEventsLogger.newLogger(fragment.requireActivity()).logEvent("login", null)
            } catch (e: Throwable) {
                Log.w("Knitting", "login event", e)
            }
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Each handled menu item id is also the navigation destination id; any other id falls
        // through without navigating.
        when (menuItem.getItemId()) {
            2131297135 -> NavHostFragment.findNavController(fragment).navigate(2131297135, null, null)
            2131297143 -> NavHostFragment.findNavController(fragment).navigate(2131297143, null, null)
            2131297144 -> NavHostFragment.findNavController(fragment).navigate(2131297144, null, null)
            2131297146 -> NavHostFragment.findNavController(fragment).navigate(2131297146, null, null)
            2131297150 -> NavHostFragment.findNavController(fragment).navigate(2131297150, null, null)
            2131297160 -> NavHostFragment.findNavController(fragment).navigate(2131297160, null, null)
            2131297165 -> NavHostFragment.findNavController(fragment).navigate(2131297165, null, null)
        }
        // false is returned in every case, which under NavigationView's contract leaves the tapped
        // item not marked as selected.
        return false
    }
}
