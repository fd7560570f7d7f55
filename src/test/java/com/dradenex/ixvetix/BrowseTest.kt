/*
 * Drives the gallery screens under Robolectric, from the two home styles through albums, picture
 * taps, photo import and the my-works list, checking what each screen starts, shows and stores.
 * Each test gets a fresh database and a WorkManager bound to its own app, so the seed worker's
 * beans and free import are in place before a screen reads them. The small helpers lay windows out
 * on a fixed 480 x 800 screen, walk view and fragment trees, and poll the main looper until work
 * finished on background dispatchers has posted its result. Bean counts, unlock flags and paid
 * flags are read back from the same repositories the screens write to.
 */
package com.dradenex.ixvetix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.gallery.CategoryFragment
import com.dradenex.ixvetix.ui.gallery.LocalPicturesActivity
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.mywork.MyWorkActivity
import com.firebase.ui.auth.KickoffActivity
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import preferences.AppPrefs

/** Browsing the catalogue from the homes, albums, picture taps and my works. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest {

    /**
     * A getter rather than a stored value, so every read returns the application of the test now
     * running, which Robolectric builds anew for each test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every use; since the setup clears the singleton, the first read in a test opens
     * a database in that test's own data folder.
     */
    private val db get() = KnittingDatabase.getInstance(ctx)

    /**
     * Whatever the test WorkManager start returned, kept so the teardown can hand it back to
     * stopTestWorkManager.
     */
    private var workManagerBefore: WorkManagerImpl? = null

    @Before
    fun startWorkManager() {
        // Each test has its own app and data folder; the database singleton must not carry over.
        KnittingDatabase.INSTANCE = null
        // Robolectric does not run the manifest's androidx.startup provider, which starts WorkManager on a device.
        // A test WorkManager of this test's app runs the seed worker (200 beans, 1 free import) the new database enqueues.
        workManagerBefore = startTestWorkManager()
    }

    @After
    fun stopWorkManager() {
        // Closed before the reference is cleared, since once it is null the open database could no
        // longer be reached to close it.
        KnittingDatabase.INSTANCE?.close()
        KnittingDatabase.INSTANCE = null
        stopTestWorkManager(workManagerBefore)
    }

    /**
     * Three passes over the main looper's due tasks, so tasks posted while an earlier pass ran
     * still get a turn before the caller looks at the screen.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** Waits for work the screens start on background dispatchers to post its result. */
    private fun settle(until: () -> Boolean) {
        // At most 50 rounds with 100 ms sleeps, about five seconds, returning as soon as the
        // condition holds; on timeout it returns silently, so callers assert the condition again
        // afterwards to fail with a message.
        repeat(50) { idle(); if (until()) return; Thread.sleep(100) }
    }

    /**
     * Depth-first, parent before children: a leaf view yields a one-element list, a group yields
     * itself followed by every descendant.
     */
    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    /**
     * Exact 480 x 800 specs give every view a real size, which the size assertions and taps below
     * depend on.
     */
    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
    }

    /** The first view inside [list]'s items that reacts to a tap. */
    private fun firstTappable(list: RecyclerView): View {
        // RecyclerView creates and binds its item views during layout, so the first pass makes the
        // items, the idle runs what binding posted, and the second pass lays out what that
        // changed.
        layout(list.rootView); idle(); layout(list.rootView)
        // Searches items in child order and each item depth-first, so the earliest tappable view
        // of the first item wins; first() throws if no item view has a click listener.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .flatMap { all(it) }.first { it.hasOnClickListeners() }
    }

    /**
     * Looks one level down, among the child fragments of the activity's fragments, and returns the
     * first visible one; it throws if none is visible.
     */
    private fun visibleFragment(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it.isVisible }

    /** The dialog fragment shown under [tag] anywhere in the activity's fragment tree (my pictures sits two levels down). */
    private fun dialog(activity: FragmentActivity, tag: String): DialogFragment? {
        // Checks this manager's tag first, then recurses into each fragment's child manager in
        // order, returning null when the tag is found nowhere.
        fun find(fm: androidx.fragment.app.FragmentManager): Fragment? =
            fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        // The cast throws if the tag belongs to a fragment that is not a DialogFragment; a null
        // result passes through.
        return find(activity.supportFragmentManager) as DialogFragment?
    }

    private fun openAlbum(id: Int): PictureListActivity {
        // The "id" extra picks the album: the tests use 0 for the free album and 1 for the one
        // that costs beans.
        val intent = Intent(ctx, PictureListActivity::class.java).putExtra("id", id)
        val album = Robolectric.buildActivity(PictureListActivity::class.java, intent).setup().get()
        idle()
        return album
    }

    private fun homeToAlbum(driver: AppDriver) {
        val more = driver.find("group_more")!!
        layout(more.rootView)
        assertTrue("the more link has a size", more.width > 0 && more.height > 0)
        driver.tap("group_more")
        val home = driver.activity as FragmentActivity
        val category = visibleFragment(home)
        assertTrue("category screen, was $category", category is CategoryFragment)
        val albums = all(category.requireView()).filterIsInstance<RecyclerView>().first()
        // Elvis binds tighter than ">", so this reads (itemCount ?: 0) > 0, and a list with no
        // adapter yet counts as empty.
        settle { albums.adapter?.itemCount ?: 0 > 0 }
        firstTappable(albums).performClick()
        // The cast on the next line requires the driver's activity to be the album once follow has
        // run.
        driver.idle(); driver.follow()
        val album = driver.activity as PictureListActivity
        val pictures = album.binding.recyclerView
        settle { pictures.adapter?.itemCount ?: 0 > 0 }
        assertTrue(pictures.adapter!!.itemCount > 0)
        driver.print()
    }

    // Job 1
    @Test
    fun newHomeOpensCategoryThenAlbum() {
        homeToAlbum(AppDriver("new-home").launch())
    }

    @Test
    fun classicHomeOpensCategoryThenAlbum() {
        // Set before launch so the home that launches is the classic one, as the next assertion
        // checks.
        AppPrefs.putBoolean("new_ui_style", false)
        val driver = AppDriver("classic-home").launch()
        assertTrue(driver.activity is MainActivity)
        homeToAlbum(driver)
    }

    // Job 2
    @Test
    fun unlockAlbumWithBeansOrOfferToBuy() {
        val beans = GameStateRepository(db.gameStateDao())
        // With the seeded 200 beans this is below 2000 and nothing is spent; a larger balance is
        // spent down so the first unlock attempt falls short.
        val have = runBlocking { beans.observeBeans().first() }
        // Album 1 costs 2000 beans; first with too few, then with enough.
        if (have >= 2000) runBlocking { beans.spendBeans(have, 3) }
        var album = openAlbum(1)
        assertEquals(View.VISIBLE, album.binding.unlockBar.visibility)
        album.binding.button.performClick(); idle()
        val offer = dialog(album, "UnlockGroupDialog") as app.gallery.UnlockGroupDialog
        // Waits for the dialog's view model to load before tapping, so the tap acts on loaded
        // data.
        settle { offer.unlockViewModel.unlockedGroups.value != null }
        val unlock = ShadowDialog.getLatestDialog().findViewById<View>(R.id.unlock_layout)
        unlock.performClick(); idle()
        assertNotNull("buy-beans dialog", dialog(album, "PurchaseBeansDialog"))
        // A failed purchase leaves the "group_1" state unset, not zero.
        assertEquals(null, beans.getStateValue("group_1"))

        // From the seeded 200, the balance becomes 3200; the unlock should then leave 1200, which
        // the assertion below computes as before - 2000.
        runBlocking { beans.addBeans(3000, 3) }
        val before = runBlocking { beans.observeBeans().first() }
        // A new album screen, so the unlock bar and dialog are built against the raised balance.
        album = openAlbum(1)
        album.binding.button.performClick(); idle()
        val unlockDialog = dialog(album, "UnlockGroupDialog") as app.gallery.UnlockGroupDialog
        // Waits until the dialog's unlockedGroups value equals the balance just read before the
        // confirm tap.
        settle { unlockDialog.unlockViewModel.unlockedGroups.value == before }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.unlock_layout).performClick()
        settle { beans.getStateValue("group_1") == 1 }
        assertEquals(1, beans.getStateValue("group_1"))
        assertEquals(before - 2000, runBlocking { beans.observeBeans().first() })
        idle()
        // The unlock hides the bar on the same album screen that was open when it was bought.
        assertEquals(View.GONE, album.binding.unlockBar.visibility)
    }

    // Job 3: a free picture opens the game, one with works offers NewWorkDialog.
    @Test
    fun tapAlbumPictureOpensGameOrNewWork() {
        // A free album (group 0): a picture without works opens the game.
        val album = openAlbum(0)
        Thread.sleep(1100)
        firstTappable(album.binding.recyclerView).performClick()
        var started: Intent? = null
        // nextStartedActivity hands each intent out once, so it is kept in a variable as soon as
        // it appears.
        settle { started = shadowOf(album).nextStartedActivity; started != null }
        assertEquals(KnittingActivity::class.java.name, started!!.component!!.className)
        // The picture path the game was started with; the work saved below uses it so the same tap
        // finds a work for that picture.
        val path = started!!.getStringExtra("imgPath")!!

        // With a work of that picture, the same tap offers to continue it.
        WorkRepository(db.workDao()).saveWork(Work(picPath = path, width = 4, height = 4, colorCount = 2, createTime = 1L), null, false)
        Thread.sleep(1100)
        firstTappable(album.binding.recyclerView).performClick()
        settle { dialog(album, "NewWorkDialog") != null }
        assertNotNull(dialog(album, "NewWorkDialog"))
    }

    // The free album's grid shows each picture's placeholder; the first, tapped, opens as a board of its colours.
    @Test
    fun freeAlbumPictureShowsAndOpensAsABoard() {
        val driver = AppDriver("free-album").launch(Intent(ctx, PictureListActivity::class.java).putExtra("id", 0))
        val grid = (driver.activity as PictureListActivity).binding.recyclerView
        layout(grid.rootView)
        val image = all(grid.getChildAt(0)).filterIsInstance<android.widget.ImageView>().first()
        // Lays the grid out again on each round, so the cell's image can arrive and be bound while
        // polling.
        settle { layout(grid.rootView); image.drawable != null }
        assertNotNull("the cell shows its picture", image.drawable)
        driver.shot("grid")
        Thread.sleep(1100)
        firstTappable(grid).performClick()
        // Follows the driver onto each newly started screen until the game screen is current.
        settle { driver.follow(); driver.activity is KnittingActivity }
        val game = playFirstLevel(driver.activity as KnittingActivity)
        assertTrue(game.intent.getStringExtra("imgPath")!!.endsWith("pics/free00.jpg"))
        // The palette holds one entry per colour, as GameTest's striped picture shows with 2
        // colours and 2 entries, so this asks for at least two colours.
        assertTrue("board colours", (game.adsController?.itemCount ?: 0) >= 2)
    }

    /** Home -> my pictures (the drawer's DesignsFragment); returns the home and the pictures' list, laid out. */
    private fun openMyPictures(tag: String): Triple<AppDriver, HomeActivity, RecyclerView> {
        val driver = AppDriver(tag).launch()
        val home = driver.activity as HomeActivity
        // Navigates straight to the pictures destination instead of opening the drawer and tapping
        // its item.
        home.navController.navigate(R.id.DesignsFragment); driver.idle()
        val list = all(visibleFragment(home).requireView()).filterIsInstance<RecyclerView>().first()
        settle { list.adapter?.itemCount ?: 0 > 0 }
        // The extra passes give the list's items views and sizes before a test looks them up by
        // position.
        layout(list.rootView); idle(); layout(list.rootView)
        return Triple(driver, home, list)
    }

    /** Taps the picture at [position] of my pictures once its paid flag has arrived from the store. */
    private fun tapPicture(list: RecyclerView, position: Int) {
        layout(list.rootView); idle(); layout(list.rootView)
        // findViewHolderForAdapterPosition returns only laid-out items, which the passes above
        // provide; the cast ties the row to the pictures adapter's holder type.
        val picture = (list.findViewHolderForAdapterPosition(position) as app.gallery.UserPicturesAdapter).binding.backgroundView
        settle { picture.hasOnClickListeners() }
        picture.performClick(); idle()
    }

    // Job 3: a locked picture (in my pictures, not yet paid for) offers PicturePlayDialog: the one free import, then 500 beans (too few -> buy beans); each makes it mine and opens the game; an offer open when the screen is recreated goes.
    @Test
    fun lockedPictureImportsFreeThenForBeans() {
        runBlocking {
            PictureCatalog(db.pictureDao()).revise(app.model2.UserPicture(0, "file:///android_asset/common/p.jpg", 10, 10, 1L, false, null))
            PictureCatalog(db.pictureDao()).revise(app.model2.UserPicture(0, "file:///android_asset/common/q.jpg", 10, 10, 2L, false, null))
            PictureCatalog(db.pictureDao()).revise(app.model2.UserPicture(0, "file:///android_asset/common/r.jpg", 10, 10, 0L, false, null))
        }
        // Nobody signed in and an empty cloud: the Firebase stand-ins are process-wide.
        FirebaseAuth.getInstance().signOut()
        KnittingApp.sessionTag = null
        // Clears every user's cloud data, so the sign-in below starts from an empty cloud.
        FirebaseDatabase.getInstance().reference.child("users").removeValue()
        val state = GameStateRepository(db.gameStateDao())
        val (driver, home, list) = openMyPictures("import-locked")
        // Waits for the seed worker's writes: one free import and a bean balance.
        settle { state.getStateValue("imports") == 1 && state.getStateValue("beans") != null }
        assertEquals("seeded free imports", 1, state.getStateValue("imports"))
        // Signed in from the drawer header: the sign-in syncs the free import to the user's cloud states.
        val header = home.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        header.findViewById<View>(R.id.tv_menu_sign_in).performClick()
        val signIn = shadowOf(home).nextStartedActivityForResult.intent
        // That start is also queued among started activities; draining it here keeps the later
        // nextStartedActivity checks from seeing the sign-in screen instead of the game.
        shadowOf(home).nextStartedActivity
        val kickoff = Robolectric.buildActivity(KickoffActivity::class.java, signIn).setup().get()
        waitFor("sign-in screen to finish") { kickoff.isFinishing }
        // The sign-in screen is run by hand and its result code and intent passed back to the
        // home, as the platform would on return.
        shadowOf(home).receiveResult(signIn, shadowOf(kickoff).resultCode, shadowOf(kickoff).resultIntent)
        // The signed-in user's cloud copy of the imports count, under users/<uid>/states/imports.
        val cloudImports = FirebaseDatabase.getInstance().reference.child("users").child(FirebaseAuth.getInstance().currentUser!!.uid).child("states").child("imports")
        waitFor("signed in") { header.findViewById<android.widget.TextView>(R.id.name).text.toString() == "Local User" && cloudImports.get().result.value != null }
        assertEquals(1, (cloudImports.get().result.value as Number).toInt())
        // Pictures captured in list order, so their ids can name the "userpic_<id>" states after
        // each tap.
        val pictures = (list.adapter as app.gallery.PicturesAdapter).currentList.map { it as app.model2.UserPicture }
        fun playDialog() = dialog(home, "ImportDialog") as app.ui.dialog.PicturePlayDialog

        tapPicture(list, 0)
        val free = playDialog().binding!!.freeImport
        settle { free.visibility == View.VISIBLE && free.hasOnClickListeners() }
        assertTrue("free import offered", free.visibility == View.VISIBLE && free.hasOnClickListeners())
        free.performClick()
        // The free import both marks this picture as owned (1) and takes the import count from 1
        // to 0.
        settle { state.getStateValue("userpic_${pictures[0].id}") == 1 && state.getStateValue("imports") == 0 }
        assertEquals(1, state.getStateValue("userpic_${pictures[0].id}"))
        assertEquals(0, state.getStateValue("imports"))
        waitFor("the cloud's free import used") { (cloudImports.get().result.value as Number).toInt() == 0 }
        assertEquals(KnittingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        val beans = state.getStateValue("beans")!!
        // A balance of 500 or more is spent down, so the pay tap below falls short and offers to
        // buy beans.
        if (beans >= 500) runBlocking { state.spendBeans(beans, 3) }
        tapPicture(list, 1)
        var pay = playDialog().binding!!.ipadView
        settle { pay.hasOnClickListeners() }
        assertTrue("pay offered", pay.isShown && pay.hasOnClickListeners())
        pay.performClick(); idle()
        assertNotNull("buy-beans dialog", dialog(home, "PurchaseBeansDialog"))
        assertEquals(null, state.getStateValue("userpic_${pictures[1].id}"))

        runBlocking { state.addBeans(500, 3) }
        // Whatever was left below 500, adding 500 brings the balance to at least 500, enough for
        // one picture.
        val before = state.getStateValue("beans")!!
        tapPicture(list, 1)
        pay = playDialog().binding!!.ipadView
        // Also waits for the price label, stripped of thousands commas, to read the current
        // balance; for a balance of 1200 shown as "1,200" that is "1200".
        settle { pay.hasOnClickListeners() && playDialog().binding!!.priceTextView.text.toString().replace(",", "") == "$before" }
        pay.performClick()
        // On success the picture is marked owned and the balance drops by exactly 500.
        settle { state.getStateValue("userpic_${pictures[1].id}") == 1 && state.getStateValue("beans") == before - 500 }
        assertEquals(1, state.getStateValue("userpic_${pictures[1].id}"))
        assertEquals(before - 500, state.getStateValue("beans"))
        assertEquals(KnittingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        header.findViewById<View>(R.id.tv_menu_sign_out).performClick(); idle()

        // The third picture's offer is open when the screen is recreated: the restored offer knows no picture and goes.
        tapPicture(list, 2)
        assertNotNull(dialog(home, "ImportDialog"))
        // Recreating replaces the activity instance, so the checks below look the dialog up
        // through the driver's current activity rather than home.
        driver.controllers.last().recreate(); idle()
        settle { dialog(driver.activity as FragmentActivity, "ImportDialog") == null }
        assertNull(dialog(driver.activity as FragmentActivity, "ImportDialog"))
    }

    // Job 4: the FAB picks a photo of the device, the crop screen crops it, and it appears in my pictures.
    @Test
    fun importPhotoCropsItIntoMyPictures() {
        // A 1200 x 900 all-red PNG in the cache folder plays the photo the picker returns.
        val photo = File(ctx.cacheDir, "photo.png")
        photo.outputStream().use { out ->
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        val local = AppDriver("local-pictures").launch(Intent(ctx, LocalPicturesActivity::class.java)).activity as LocalPicturesActivity
        val mine = local.supportFragmentManager.fragments.first { it is UserPicturesFragment } as UserPicturesFragment
        val list = mine.binding.recyclerView
        layout(list.rootView); idle()
        // My pictures starts empty, so the single item after the crop is the imported photo.
        assertEquals(0, list.adapter!!.itemCount)

        mine.binding.fab.performClick(); idle()
        val pick = shadowOf(local).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the GET_CONTENT pick with the photo's file Uri, after which the fragment starts
        // the crop screen.
        shadowOf(local).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))); idle()

        val crop = shadowOf(local).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // The crop screen is built and run directly; it finishes with RESULT_OK and a result
        // intent, which go back to the pictures screen.
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        assertEquals(Activity.RESULT_OK, cropper.resultCode)
        shadowOf(local).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)

        settle { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        val picture = (list.adapter as app.gallery.PicturesAdapter).currentList[0] as app.model2.UserPicture
        // The crop's file, scaled into the 800 x 800 the import asks for.
        val cropped = BitmapFactory.decodeFile(Uri.parse(picture.src).path)
        // 1200 x 900 fits into 800 x 800 by scaling both sides by 800/1200: 1200 becomes 800 and
        // 900 becomes 600.
        assertEquals(800 to 600, cropped.width to cropped.height)
    }

    // Job 5
    @Test
    fun myWorksListsContinuesAndDeletes() {
        val repo = WorkRepository(db.workDao())
        // One unfinished and one finished work, so each filtered list below should hold exactly
        // one.
        repo.saveWork(Work(picPath = "/pics/a.png", width = 4, height = 4, colorCount = 2, createTime = 1L), null, false)
        repo.saveWork(Work(picPath = "/pics/b.png", width = 4, height = 4, colorCount = 2, createTime = 2L, finished = true), null, false)

        // The "finish" extra chooses which works the screen lists: true for finished, false for
        // the rest.
        val finished = Robolectric.buildActivity(MyWorkActivity::class.java,
            Intent(ctx, MyWorkActivity::class.java).putExtra("finish", true)).setup().get()
        val doneList = all(finished.window.decorView).filterIsInstance<RecyclerView>().first()
        settle { doneList.adapter?.itemCount == 1 }
        assertEquals(1, doneList.adapter!!.itemCount)

        val unfinished = Robolectric.buildActivity(MyWorkActivity::class.java,
            Intent(ctx, MyWorkActivity::class.java).putExtra("finish", false)).setup().get()
        val list = all(unfinished.window.decorView).filterIsInstance<RecyclerView>().first()
        settle { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        layout(list.rootView); idle(); layout(list.rootView)
        val row = list.findViewHolderForAdapterPosition(0) as app.work.WorkViewHolder
        // Continue: the tile's open button opens the game on that work.
        assertTrue("the open button has a size", row.binding.badgeView.width > 0 && row.binding.badgeView.height > 0)
        row.binding.badgeView.performClick(); idle()
        val next = shadowOf(unfinished).nextStartedActivity
        assertEquals(KnittingActivity::class.java.name, next.component!!.className)
        assertEquals("/pics/a.png", next.getStringExtra("imgPath"))
        // A saved work has a positive id; -1 is only the default for a missing extra.
        assertTrue(next.getIntExtra("wid", -1) > 0)

        // Delete: a tap on the tile opens its menu -> remove -> OK.
        row.binding.overlayView.performClick(); idle()
        // The tile's menu opens in its own window outside the activity's view tree, so the newest
        // root view is fetched by reflection from the window manager's list.
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val names = wmg.javaClass.getMethod("getViewRootNames").invoke(wmg) as Array<*>
        val popup = wmg.javaClass.getMethod("getRootView", String::class.java).invoke(wmg, names.last()) as View
        val menu = all(popup).filterIsInstance<AdapterView<*>>().first()
        layout(popup)
        // Finds the remove item by its title; first throws if the menu has no such entry.
        val remove = (0 until menu.count).first { (menu.getItemAtPosition(it) as android.view.MenuItem).title == ctx.getString(R.string.remove_work) }
        menu.performItemClick(menu.getChildAt(remove), remove, menu.getItemIdAtPosition(remove)); idle()
        // The confirm dialog may come from AppCompat or from the platform, so both AlertDialog
        // types are tried for the positive button.
        val confirm = ShadowDialog.getLatestDialog()
        ((confirm as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ?: (confirm as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)).performClick()
        // The deletion runs off the main thread, so the list is polled until it is empty.
        settle { list.adapter?.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
    }
}
