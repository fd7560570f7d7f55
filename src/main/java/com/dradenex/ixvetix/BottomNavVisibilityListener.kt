/*
 * Shows or hides two parts of the home screen each time the navigation destination changes. The
 * tab layout and the bottom navigation bar are each set separately from the destination id. The
 * bottom bar is looked up through the activity on every change, so this listener holds no
 * reference to it. Nothing changes until the listener is registered on a NavController.
 */
package com.dradenex.ixvetix

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

internal class BottomNavVisibilityListener(
    private val tabLayout: TabLayout,
    private val activity: HomeActivity,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The tab layout is visible only on the works page, whose pager it titles.
        when (destination.id) {
            R.id.PatternsFragment -> {
                tabLayout.visibility = View.VISIBLE
            }
            else -> {
                tabLayout.visibility = View.GONE
            }
        }

        // The six top-level destinations listed here show the bottom bar, and every other
        // destination hides it. The PatternsFragment destination is the only one where both the
        // tabs and the bar are visible.
        val nav =
            when (destination.id) {
                R.id.HomeFragment,
                R.id.ChallengeFragment,
                R.id.LibraryFragment,
                R.id.PatternsFragment,
                R.id.DesignsFragment,
                R.id.SettingsFragment,
                -> true
                else -> false
            }

        if (nav) {
            // If the bottom bar is not found, visibility stays unchanged.
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)?.apply {
                visibility = View.GONE
            }
        }
    }
}
