package settings

import android.os.Bundle
import android.util.Log
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.settings.SettingsFragment
import navhost.DialogHost
import navigation.Destination
import navigation.DestinationListener
import navigation.NavigationController

class SettingsNavListener(private val fragment: SettingsFragment) : DestinationListener {
    override fun onDestinationChanged(
        navigationController: NavigationController,
        destination: Destination,
        bundle: Bundle?
    ) {
        Log.d("Knitting", "====onDestinationChangedListener===============")
        // Reaching the purchased-collection destination immediately navigates up; every other
        // destination is only logged.
        if (destination.id == R.id.nav_purchased_collection) {
            DialogHost.findController(fragment).navigateUp()
        }
    }
}
