/*
 * Robolectric tests that start the app from its launcher and check which home it lands on: the
 * bottom-navigation HomeActivity on a first launch, the drawer-based MainActivity once the
 * new-style flag is off, and the beans count after enqueued seed work has run. Each test launches
 * through AppDriver or StartApp and reads views from the activity it ends on. The seed test resets
 * the database singleton and WorkManager around its run so no state leaks into other tests.
 */
package com.dradenex.ixvetix

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.impl.WorkManagerImpl
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import preferences.AppPrefs

/** The app opens from its launcher: the Application, the splash screen, then one of the homes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun firstLaunchOpensTheNewHome() {
        // Robolectric builds the Application before the test body runs, so the first-launch
        // preference is already written here.
        assertTrue(RuntimeEnvironment.getApplication() is KnittingApp)
        // A first launch stores its day and switches the new home on.
        assertTrue(AppPrefs.getBoolean("new_ui_style", false))

        val driver = AppDriver("first-launch").launch()

        // The first controller is the splash screen, which finishes once it has opened a home.
        assertTrue(driver.controllers.first().get().isFinishing)
        val home = driver.activity as HomeActivity
        assertNotNull(home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view))
        val header = home.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        // The header shows the beans count.
        assertTrue(header.findViewById<TextView>(R.id.tv_header_coins).text.toString().matches(Regex("[0-9,]+")))
        assertEquals(R.id.HomeFragment, home.navController.currentDestination?.id)
    }

    // The start command runs what a first launch enqueues, as a device does: the new database's seed step.
    @Test
    fun startCommandShowsTheSeededBeans() {
        // Dropping the singleton makes the start command build a new database, so its seed step
        // runs again.
        KnittingDatabase.INSTANCE = null
        // Kept so the finally block can pass the earlier instance to stopTestWorkManager.
        val before = WorkManagerImpl.getInstance()
        try {
            val home = StartApp().open().activity as HomeActivity
            val coins = home.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
                .findViewById<TextView>(R.id.tv_header_coins)
            // Seeding runs as background work, so the header is polled for up to 5000 ms until it
            // shows 200.
            waitFor("seeded beans", 5000) { coins.text.toString() == "200" }
        } finally {
            // Closed and cleared so the next test opens its own database file.
            KnittingDatabase.INSTANCE?.close()
            KnittingDatabase.INSTANCE = null
            stopTestWorkManager(before)
        }
    }

    @Test
    fun classicStyleOpensTheDrawerHome() {
        // With the flag off, the same launch path ends on MainActivity instead of HomeActivity.
        AppPrefs.putBoolean("new_ui_style", false)

        val driver = AppDriver("classic").launch()

        val home = driver.activity as MainActivity
        assertNotNull(home.findViewById<DrawerLayout>(R.id.drawer_layout))
        val header = home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals(home.getString(R.string.account_name), header.findViewById<TextView>(R.id.name).text.toString())
        driver.tap("nav_view")
    }
}
