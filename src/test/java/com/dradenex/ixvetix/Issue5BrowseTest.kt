package com.dradenex.ixvetix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.gallery.CategoryFragment
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.mywork.MyWorkActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

/** Issue 5: browsing the catalogue from the homes, albums, picture taps and my works. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Issue5BrowseTest {

    private val ctx get() = RuntimeEnvironment.getApplication()
    private val db get() = KnittingDatabase.getInstance(ctx)

    @Before
    fun startWorkManager() {
        // Each test has its own app and data folder; the database singleton must not carry over.
        KnittingDatabase.INSTANCE = null
        // Robolectric does not run the manifest's androidx.startup provider, which starts WorkManager on a device.
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** Waits for work the screens start on background dispatchers to post its result. */
    private fun settle(until: () -> Boolean) {
        repeat(50) { idle(); if (until()) return; Thread.sleep(100) }
    }

    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
    }

    /** The first view inside [list]'s items that reacts to a tap. */
    private fun firstTappable(list: RecyclerView): View {
        layout(list.rootView); idle(); layout(list.rootView)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .flatMap { all(it) }.first { it.hasOnClickListeners() }
    }

    private fun visibleFragment(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it.isVisible }

    private fun dialog(activity: FragmentActivity, tag: String): DialogFragment? =
        (activity.supportFragmentManager.findFragmentByTag(tag)
            ?: activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag(tag) })
            as DialogFragment?

    // Job 5
    @Test
    fun myWorksListsContinuesAndDeletes() {
        val repo = WorkRepository(db.workDao())
        repo.saveWork(Work(picPath = "/pics/a.png", width = 4, height = 4, colorCount = 2, createTime = 1L), null, false)
        repo.saveWork(Work(picPath = "/pics/b.png", width = 4, height = 4, colorCount = 2, createTime = 2L, finished = true), null, false)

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
        row.binding.badgeView.performClick(); idle()
        val next = shadowOf(unfinished).nextStartedActivity
        assertEquals(KnittingActivity::class.java.name, next.component!!.className)
        assertEquals("/pics/a.png", next.getStringExtra("imgPath"))
        assertTrue(next.getIntExtra("wid", -1) > 0)

        // Delete: a tap on the tile opens its menu -> remove -> OK.
        row.binding.overlayView.performClick(); idle()
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val names = wmg.javaClass.getMethod("getViewRootNames").invoke(wmg) as Array<*>
        val popup = wmg.javaClass.getMethod("getRootView", String::class.java).invoke(wmg, names.last()) as View
        val menu = all(popup).filterIsInstance<AdapterView<*>>().first()
        layout(popup)
        val remove = (0 until menu.count).first { (menu.getItemAtPosition(it) as android.view.MenuItem).title == ctx.getString(R.string.remove_work) }
        menu.performItemClick(menu.getChildAt(remove), remove, menu.getItemIdAtPosition(remove)); idle()
        val confirm = ShadowDialog.getLatestDialog()
        ((confirm as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ?: (confirm as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)).performClick()
        settle { list.adapter?.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
    }
}
