package com.dradenex.ixvetix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.catalog.WorkRepository
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.dialog.RateDialog
import com.dradenex.ixvetix.ui.dialog.SwitchUIStyleDialog
import com.firebase.ui.auth.KickoffActivity
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import preferences.AppPrefs

/**
 * Rating: a picture played and left brings the rate prompt on the home's next resume; the
 * store opens from the dialog and the prompt is not asked again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateSubmitTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        // Each test has its own app files; the database must not stay open on the last test's file.
        KnittingDatabase.INSTANCE = null
        // A new process has no pending prompt; an earlier test's game may have left one in this static.
        KnittingApp.pendingPrompt = false
    }

    @Test
    fun playedPictureLeftBringsTheRatePromptWhoseSubmitOpensTheStoreOnce() {
        val driver = AppDriver("rate").launch()
        val home = driver.activity as HomeActivity
        assertNull(home.supportFragmentManager.findFragmentByTag("RateDialog"))
        // Play a picture: one stitch, then Back saves and leaves it; the home comes back.
        val homeScreen = driver.controllers.last()
        homeScreen.pause()
        val game = playPicture(stripedPicture(), driver)
        zoomIn(game)
        pickColour(game, colourAt(game.binding.knittingView, 0, 0))
        tapCell(game.binding.knittingView, 0, 0)
        game.onBackPressed()
        waitFor("saved and closed") { game.isFinishing }
        homeScreen.resume()
        driver.idle()
        val rate = home.supportFragmentManager.findFragmentByTag("RateDialog") as RateDialog
        val dialog = rate.dialog as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.idle()
        val store = shadowOf(ctx).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${ctx.packageName}", store.data.toString())
        assertTrue(AppPrefs.getBoolean("rate_on_store", false))

        // Next start with a pending prompt: no rate dialog any more (the sign-in prompt comes instead).
        KnittingApp.pendingPrompt = true
        val next = AppDriver("rate-again").launch().activity as HomeActivity
        assertNull(next.supportFragmentManager.findFragmentByTag("RateDialog"))
    }

}
