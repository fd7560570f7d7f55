/*
 * Listens for destination changes and, whenever the controller arrives at the purchased-collection
 * destination, navigates straight back up from this fragment's controller. Every other destination
 * is only logged.
 */
package settings

import android.os.Bundle
import android.util.Log
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.settings.SettingsFragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment

class SettingsNavListener(private val fragment: SettingsFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        navigationController: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        Log.d("Knitting", "====onDestinationChangedListener===============")
        if (destination.id == R.id.nav_purchased_collection) {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
