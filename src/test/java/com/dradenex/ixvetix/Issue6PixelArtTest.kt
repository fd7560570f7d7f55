package com.dradenex.ixvetix

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.ui.gallery.PixelArtworkListActivity
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity
import app.brush.BrushSettingsFragment
import app.brush.EraserSettingsFragment
import app.brush.PixelArtViewHolder
import app.brush.PixelEditorFragment
import app.brush.PixelEditorFragment2
import app.brush.SelectToolFragment
import app.brush.TextToolFragment
import app.brush.ToolPagerFragment
import app.layers.ItemHolder
import app.util.AppHelper
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Issue 6: the pixel-art editor, from "my pixel art" through the canvas and back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Issue6PixelArtTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    /** Lets background work (Room, the canvas' save dispatcher) finish and its results reach the main thread. */
    private fun AppDriver.settle(until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50); idle()
            if (until()) return
        }
    }

    private fun AppDriver.newArtwork(width: String, height: String): AppDriver {
        tap("fab")
        (find("width_input") as EditText).setText(width)
        (find("height_input") as EditText).setText(height)
        return tap("create_button")
    }

    private val AppDriver.canvas get() = (activity as CanvasActivity).binding.drawingView as DrawingView

    private fun AppDriver.stroke() {
        val v = canvas
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f; val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 30, y + 10, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 30, y + 10, 0))
        idle()
    }

    private fun DrawingView.paintedPixels(): Int {
        val bitmap = renderComposite(false)
        val px = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return px.count { Color.alpha(it) != 0 }
    }

    private fun listDriver(tag: String) =
        AppDriver(tag).launch(Intent(ctx, PixelArtworkListActivity::class.java))

    @Test
    fun newArtworkOfChosenSizeOpensTheCanvas() {
        val d = listDriver("pixel-new")
        // Out of range (40..200 without VIP) is refused: the dialog stays and shows the bounds.
        d.newArtwork("30", "100")
        assertTrue(d.activity is PixelArtworkListActivity)
        assertEquals("40~200", (d.find("width_input") as EditText).error?.toString())
        assertNull((d.find("height_input") as EditText).error)

        d.newArtwork("64", "48")
        val canvasActivity = d.activity as CanvasActivity
        assertEquals(64, d.canvas.canvasWidth)
        assertEquals(48, d.canvas.canvasHeight)
        assertEquals(48, canvasActivity.canvasHeight)
    }

    @Test
    fun savedArtworkAppearsInTheListAndReopensAsItWas() {
        val d = listDriver("pixel-save")
        d.newArtwork("50", "50")
        d.settle { d.canvas.layers.isNotEmpty() }
        d.stroke()
        val painted = d.canvas.paintedPixels()
        assertTrue("the brush stroke paints pixels", painted > 0)
        val wid = (d.activity as CanvasActivity).viewModel.pictureKey

        // Leaving the canvas stores the layers and the artwork's picture.
        d.controllers.removeLast().pause().stop().destroy()
        d.settle()
        val list = d.activity as PixelArtworkListActivity
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        d.settle { (recycler.adapter?.itemCount ?: 0) == 1 }
        assertEquals(1, recycler.adapter!!.itemCount)

        recycler.measure(0, 0); recycler.layout(0, 0, 480, 800)
        (recycler.findViewHolderForAdapterPosition(0) as PixelArtViewHolder).binding.clickView.performClick()
        d.idle(); d.follow()
        val reopened = d.activity as CanvasActivity
        assertEquals(wid, reopened.viewModel.pictureKey)
        d.settle { d.canvas.paintedPixels() == painted }
        assertEquals(painted, d.canvas.paintedPixels())
    }

    @Test
    fun drawWithToolsLayersUndoAndRedo() {
        val d = listDriver("pixel-draw")
        d.newArtwork("40", "40")
        d.settle { d.canvas.layers.isNotEmpty() }
        val a = d.activity as CanvasActivity
        val menu = shadowOf(a)

        // Brush stroke, then undo and redo it from the toolbar.
        d.stroke()
        val painted = d.canvas.paintedPixels()
        assertTrue(painted > 0)
        menu.clickMenuItem(R.id.action_undo); d.idle()
        assertEquals(0, d.canvas.paintedPixels())
        menu.clickMenuItem(R.id.action_redo); d.idle()
        assertEquals(painted, d.canvas.paintedPixels())

        // Each tool tab puts its panel in; the eraser clears what the brush drew.
        val panels = listOf(BrushSettingsFragment::class, EraserSettingsFragment::class, PixelEditorFragment2::class,
            TextToolFragment::class, SelectToolFragment::class, PixelEditorFragment::class)
        panels.forEachIndexed { i, panel ->
            a.binding.tabLayout.getTabAt(i)!!.select(); d.idle()
            assertEquals(panel, a.supportFragmentManager.findFragmentByTag("bottom_tool")!!::class)
            if (i == 1) { d.stroke(); assertTrue(d.canvas.paintedPixels() < painted) }
        }

        // The palette pager opens in the tool panel.
        a.openColorPick(); d.idle()
        assertTrue(a.supportFragmentManager.findFragmentByTag("bottom_tool") is ToolPagerFragment)

        // A layer row's add button adds a layer; undo removes it again.
        val layersList = a.binding.recyclerView as RecyclerView
        layersList.measure(0, 0); layersList.layout(0, 0, 480, 800)
        (layersList.findViewHolderForAdapterPosition(0) as ItemHolder).binding.selectButton.performClick(); d.idle()
        assertEquals(2, d.canvas.layers.size)
        menu.clickMenuItem(R.id.action_undo); d.idle()
        assertEquals(1, d.canvas.layers.size)
    }

    @Test
    fun exportToPatternIsGatedAndOpensInTheGame() {
        val d = listDriver("pixel-export")
        d.newArtwork("40", "40")
        d.settle { d.canvas.layers.isNotEmpty() }
        d.stroke()

        // No free tries left and no VIP: the export button leads to the subscription.
        AppHelper.getPrefs().edit().putInt("free_custom_pattern_times", 0).commit()
        shadowOf(d.activity).clickMenuItem(R.id.action_save); d.idle()
        d.tap("use_free_times_button")
        assertTrue(d.activity is SubscribeActivity)
        d.controllers.removeLast().pause().stop().destroy()

        // With free tries the pattern is made from the artwork and opens in the stitching screen.
        AppHelper.getPrefs().edit().putInt("free_custom_pattern_times", 3).commit()
        shadowOf(d.activity).clickMenuItem(R.id.action_save); d.idle()
        assertEquals("Free x3", (d.find("use_free_times_button") as android.widget.TextView).text.toString())
        d.tap("use_free_times_button")
        d.settle { shadowOf(d.activity).peekNextStartedActivity() != null }
        d.follow()
        val game = d.activity as KnittingActivity
        assertTrue(game.intent.getStringExtra("imgPath")!!.endsWith("final.png"))
    }
}
