/*
 * Runs the app under Robolectric through AppDriver and checks account behaviour end to end against
 * the process-wide FirebaseAuth, FirebaseDatabase and Firebase storage instances. Each test starts
 * from signedOut, and waitFor pumps the main looper until asynchronous work lands. The shared
 * signIn path clicks the drawer header's entry, runs the FirebaseUI KickoffActivity it starts, and
 * returns that activity's result to the home activity. The cloud checks read values under
 * users/<uid> and compare them with the header's coin count and the local KnittingDatabase.
 */
package com.dradenex.ixvetix

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import org.junit.Assert.assertArrayEquals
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
import java.io.File

/** Sign-in and sign-out, cloud sync of works and beans, the rate dialog and the UI style switch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {

    /**
     * This is a getter, so every use returns the application Robolectric set up for the running
     * test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        // Firebase stand-ins are process-wide: start each test with nobody signed in.
        FirebaseAuth.getInstance().signOut()
        // The app's static session fields are cleared along with Firebase's signed-in user, so
        // nothing of a previous test's session carries over.
        KnittingApp.userId = null
        KnittingApp.sessionTag = null
        KnittingApp.userInfoSynced = false
        // The cloud stand-in too: every test's user is the same local account.
        FirebaseDatabase.getInstance().reference.child("users").removeValue()
        // This lets the sign-out and the removal run their posted callbacks before the test body
        // starts.
        driverIdle()
    }

    /**
     * This is a single pass of the main looper; AppDriver.idle runs three.
     */
    private fun driverIdle() = shadowOf(Looper.getMainLooper()).idle()

    private fun header(home: HomeActivity) = home.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
    private fun name(home: HomeActivity) = header(home).findViewById<TextView>(R.id.name).text.toString()
    /**
     * The header groups digits with commas, so "1,280" is read as 1280.
     */
    private fun coins(home: HomeActivity) =
        header(home).findViewById<TextView>(R.id.tv_header_coins).text.toString().replace(",", "").toInt()

    /** Taps the header's sign-in entry, runs the FirebaseUI screen it starts and hands its result back. */
    private fun signIn(home: HomeActivity) {
        header(home).findViewById<android.view.View>(R.id.tv_menu_sign_in).performClick()
        // The for-result record keeps the intent that receiveResult later matches to the pending
        // request.
        val started = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).nextStartedActivity // the same start, so that no later AppDriver opens it again
        assertEquals(KickoffActivity::class.java.name, started.intent.component!!.className)
        // setup() takes KickoffActivity through create, start and resume, so its sign-in flow
        // begins at once.
        val kickoff = Robolectric.buildActivity(KickoffActivity::class.java, started.intent).setup().get()
        waitFor("sign-in screen to finish") { kickoff.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(kickoff).resultCode)
        // This hands KickoffActivity's result code and data to the home activity's result
        // handling, which is where the app learns of the sign-in.
        shadowOf(home).receiveResult(started.intent, shadowOf(kickoff).resultCode, shadowOf(kickoff).resultIntent)
        waitFor("header to show the user") { name(home) == "Local User" }
    }

    @Test
    fun signInFromHomeShowsUserRewardsOnceAndSignsOut() {
        val home = AppDriver("signin").launch().activity as HomeActivity
        assertEquals(home.getString(R.string.account_name), name(home))
        // Precondition: no login reward has been given yet, so the 200 below is the first one.
        assertFalse(AppPrefs.getBoolean("login_rewarded", false))
        val before = coins(home)

        signIn(home)
        waitFor("the login reward") { coins(home) == before + 200 }
        assertTrue(AppPrefs.getBoolean("login_rewarded", false))

        // The day's beans, claimed after signing in, reach that user's cloud states, with the sign-in day.
        val states = FirebaseDatabase.getInstance().reference.child("users").child(FirebaseAuth.getInstance().currentUser!!.uid).child("states")
        // The login reward must already be in the cloud after the sign-in sync, e.g. a start of
        // 1000 stored as 1200. The value is read as a Number and converted before comparing.
        waitFor("the sign-in's sync") { (states.child("beans").get().result.value as Number?)?.toInt() == before + 200 }
        val sign = openDailySign(home)
        waitFor("the daily sign-in") { sign.totalDays > 0 && sign.isLoaded }
        sign.confirmButton!!.performClick()
        // Claiming the day adds 80 more, so the header and the cloud must both show the start plus
        // 280, e.g. 1000 gives 1280.
        waitFor("the day's beans in the cloud") { coins(home) == before + 280 && (states.child("beans").get().result.value as Number?)?.toInt() == before + 280 }
        // The sign day stored locally under sign_date_v2 must match the cloud's copy.
        val signDate = KnittingDatabase.getInstance(ctx).gameStateDao().findGameState("sign_date_v2")!!.value!!
        assertEquals(signDate, (states.child("sign_date_v2").get().result.value as Number).toInt())

        header(home).findViewById<android.view.View>(R.id.tv_menu_sign_out).performClick()
        waitFor("header to show nobody") { name(home) == home.getString(R.string.account_name) }
        assertNull(FirebaseAuth.getInstance().currentUser)

        // A second sign-in gives no second reward.
        signIn(home)
        // There is no state to wait for when nothing should change, so a fixed real-time sleep
        // lets background work finish, and the looper is drained before the count is checked to
        // still be the start plus 280.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 280, coins(home))
    }

    @Test
    fun signedInWorksAndBeansGoToTheCloudAndComeBackOnAnotherStart() {
        val home = AppDriver("cloud").launch().activity as HomeActivity
        signIn(home)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = KnittingDatabase.getInstance(ctx)
        val cloud = FirebaseDatabase.getInstance().reference.child("users").child(uid)
        // This waits for the sign-in sync, then keeps the cloud beans as the value the restore
        // must later bring back.
        waitFor("beans in the cloud") { cloud.child("states").child("beans").get().result.value != null }
        val beans = (cloud.child("states").child("beans").get().result.value as Number).toInt()
        assertEquals(coins(home), beans)

        val work = Work(picPath = "file:///android_asset/pictures/cat.png", width = 12, height = 8, colorCount = 5, createTime = 98765L)
        work.data = "AQID"
        WorkRepository(db.workDao()).saveWork(work, null, true)
        // This is checked without waiting, so the work must already be in the database once
        // saveWork returns.
        assertNotNull(cloud.child("works").child(work.uuidOnFirebase()).get().result.value)
        // A work from one's own picture: the picture goes up first, and the work names where it lies.
        val own = File(ctx.filesDir, "own.jpg").apply { writeBytes(ctx.assets.open("pics/2019_01.jpg").readBytes()) }
        val ownWork = Work(picPath = Uri.fromFile(own).toString(), width = 12, height = 8, colorCount = 5, createTime = 98766L)
        WorkRepository(db.workDao()).saveWork(ownWork, null, true)
        // The own-picture work needs a wait because its picture is uploaded before the work is
        // written.
        waitFor("the own work in the cloud") { cloud.child("works").child(ownWork.uuidOnFirebase()).get().result.value != null }

        // Another device: no local work and no beans, the same account.
        db.workDao().delete(db.workDao().getWorkByCreateTime(98765L).wid!!)
        db.workDao().delete(db.workDao().getWorkByCreateTime(98766L).wid!!)
        db.gameStateDao().saveValue(0, "beans")
        header(home).findViewById<android.view.View>(R.id.tv_menu_sign_out).performClick()
        val again = AppDriver("cloud-again").launch().activity as HomeActivity
        signIn(again)

        waitFor("the work read back") { db.workDao().getWorkByCreateTime(98765L) != null }
        assertEquals("AQID", db.workDao().getWorkByCreateTime(98765L).data)
        waitFor("the own work read back") { db.workDao().getWorkByCreateTime(98766L) != null }
        val ownBack = db.workDao().getWorkByCreateTime(98766L)
        // The restored work refers to its cloud storage copy, and the bytes read from there must
        // equal the original file.
        assertTrue(ownBack.useFirebaseSrcPath())
        val picture = Firebase.storage.reference.child(ownBack.firebaseSrcPath()).stream
        waitFor("the own picture read") { picture.isComplete }
        assertArrayEquals(own.readBytes(), picture.result.stream.readBytes())
        waitFor("the beans read back") { coins(again) == beans }
    }

    @Test
    fun rateDialogCancelOnlyCloses() {
        // This is set before the launch, so the home activity shows RateDialog as it starts.
        KnittingApp.pendingPrompt = true
        val driver = AppDriver("rate-cancel").launch()
        val home = driver.activity as HomeActivity
        val dialog = (home.supportFragmentManager.findFragmentByTag("RateDialog") as RateDialog).dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        driver.idle()
        assertFalse(dialog.isShowing)
        // Cancelling must close the dialog without starting any activity and without setting
        // rate_on_store.
        assertNull(shadowOf(ctx).nextStartedActivity)
        assertFalse(AppPrefs.getBoolean("rate_on_store", false))
    }

    @Test
    fun switchUiStyleRestartsIntoTheClassicHomeAndKeepsIt() {
        val driver = AppDriver("style").launch()
        val home = driver.activity as HomeActivity
        // Nothing in the app opens this dialog; it is shown the way its own show() allows.
        SwitchUIStyleDialog().show(home.supportFragmentManager, "SwitchUIStyleDialog")
        driver.idle()
        // The old-style card is chosen by its id name before the positive button confirms the
        // switch.
        driver.tap("old_ui_card")
        val dialog = (home.supportFragmentManager.findFragmentByTag("SwitchUIStyleDialog") as SwitchUIStyleDialog).dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.idle()
        // follow() opens the activity the restart started, which becomes driver.activity.
        driver.follow()

        assertTrue(home.isFinishing)
        assertTrue(driver.activity is MainActivity)
        // The choice is kept in new_ui_style, so the second launch below goes straight to
        // MainActivity.
        assertFalse(AppPrefs.getBoolean("new_ui_style", true))

        val again = AppDriver("style-again").launch()
        assertTrue(again.activity is MainActivity)
    }
}
