package settings

import activityresult.ResultCallback
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import app.model2.InviteInfo2
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.settings.SettingsFragment
import com.facebook.appevents.k
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.FirebaseAuth
import crash.CrashLogger
import drawer.PageRegistry
import navhost.DialogHost

class SettingsLoginCallback(private val fragment: SettingsFragment) : ResultCallback, PageRegistry {
    override fun onResult(obj: Any?) {
        // The cast is to a non-null type, so a null or any other result object throws here.
        val authsResult = obj as FirebaseAuthUIAuthenticationResult
        val idpResponse = authsResult.idpResponse
        val resultCode = authsResult.resultCode
        Log.d("main", "login response----------------$idpResponse  $resultCode ")

        val r_resultCode = authsResult.resultCode
        // Only a result code of -1 is handled; any other code, or null, leaves session and account
        // state untouched.
        if (r_resultCode != null && r_resultCode == -1) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            // The session tag and account info change only when a user is present, but the login
            // events below still fire when it is null.
            if (currentUser != null) {
                KnittingApp.sessionTag = currentUser.uid
                fragment.getViewModel().accountInfo.update(InviteInfo2(currentUser))
                fragment.getViewModel().syncAccount(InviteInfo2(currentUser))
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
            // The app event is skipped while the crash guard has the logger disabled
            val appEventsLogger = k(fragment.requireActivity(), null)
            if (!CrashLogger.isBlocked(appEventsLogger)) {
                // A failure in the event call is handed to the crash logger instead of
                // propagating, so it cannot abort the login handling.
                try {
                    appEventsLogger.d("login", null)
                } catch (e: Throwable) {
                    CrashLogger.report(appEventsLogger, e)
                }
            }
        }
    }

    /**
     * Each listed item navigates to the destination with the same id as the item; any other id
     * does nothing. The method always returns false, reporting the selection as not consumed.
     */
    override fun onItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.getItemId()) {
            2131297135 -> DialogHost.findController(fragment).navigate(2131297135, null, null)
            2131297143 -> DialogHost.findController(fragment).navigate(2131297143, null, null)
            2131297144 -> DialogHost.findController(fragment).navigate(2131297144, null, null)
            2131297146 -> DialogHost.findController(fragment).navigate(2131297146, null, null)
            2131297150 -> DialogHost.findController(fragment).navigate(2131297150, null, null)
            2131297160 -> DialogHost.findController(fragment).navigate(2131297160, null, null)
            2131297165 -> DialogHost.findController(fragment).navigate(2131297165, null, null)
        }
        return false
    }
}
