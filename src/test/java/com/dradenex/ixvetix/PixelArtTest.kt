package com.dradenex.ixvetix

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradenex.ixvetix.dao.KnittingDatabase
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
import app.layers.FontHolder
import app.ui.listeners.PageMenuListener
import app.layers.ItemHolder
import app.util.AppHelper
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.colorpick.CustomPaletteFragment
import com.dradenex.pixelart.colorpick.PickerView
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import palette.ColorViewHolder
import palette.CustomPalette
import palette.PageFragment
import palette.PageViewHolder
import palette.PixelEditorDialog
import java.time.Duration

/** The pixel-art editor, from "my pixel art" through the canvas and back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PixelArtTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        // The game's database must not stay open on the last test's file.
        KnittingDatabase.INSTANCE = null
    }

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

    /** One finger: down at the first point, moved through the others, up at the last. */
    private fun View.touch(vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, x, y, 0))
        }
    }

    private fun View.tapAt(x: Float, y: Float) = touch(x to y, x to y)

    private fun View.layoutAs(w: Int, h: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        layout(0, 0, w, h)
    }

    private fun AppDriver.stroke(fx: Float = 0.5f) {
        val v = canvas
        val x = v.width * fx; val y = v.height / 2f
        v.touch(x to y, x + 30 to y + 10, x + 30 to y + 10)
        idle()
    }

    /** The first palette of the palette pager in the tool panel. */
    private fun CanvasActivity.firstPalette(): PickerView {
        val pager = (supportFragmentManager.findFragmentByTag("bottom_tool") as ToolPagerFragment).binding!!.cache
        pager.layoutAs(400, 200)
        return ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as ColorViewHolder).picker
    }

    private fun DrawingView.pixels(): IntArray {
        val bitmap = renderComposite(false)
        val px = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return px
    }

    private fun DrawingView.paintedPixels() = pixels().count { Color.alpha(it) != 0 }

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

        // VIP raises the largest side from 200 to 320.
        buyVip("pixel-vip")
        val vip = listDriver("pixel-new-vip")
        vip.newArtwork("321", "320")
        assertTrue(vip.activity is PixelArtworkListActivity)
        assertEquals("40~320", (vip.find("width_input") as EditText).error?.toString())
        assertNull((vip.find("height_input") as EditText).error)
        vip.newArtwork("320", "48")
        assertEquals(320, vip.canvas.canvasWidth)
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

        // Each tool tab puts its panel in; the eraser clears what the brush drew, shape and text stroke the layer.
        val panels = listOf(BrushSettingsFragment::class, EraserSettingsFragment::class, PixelEditorFragment2::class,
            TextToolFragment::class, SelectToolFragment::class, PixelEditorFragment::class)
        panels.forEachIndexed { i, panel ->
            a.binding.tabLayout.getTabAt(i)!!.select(); d.idle()
            assertEquals(panel, a.supportFragmentManager.findFragmentByTag("bottom_tool")!!::class)
            val before = d.canvas.paintedPixels()
            when (i) {
                1 -> { d.stroke(); assertTrue(d.canvas.paintedPixels() < painted) }
                2 -> {
                    // A rectangle is dragged out, then the corner at the top right of its box strokes it.
                    d.stroke(0.25f)
                    val box = RectF().also { d.canvas.viewMatrix.mapRect(it, d.canvas.shapeBounds) }
                    val margin = 24 * a.resources.displayMetrics.density
                    d.canvas.tapAt(box.right + margin - 2, box.top - margin + 2); d.idle()
                    assertTrue(d.canvas.paintedPixels() > before)
                }
                3 -> {
                    // A font picked from the list puts the text on the canvas; its top-left handle places it.
                    val fonts = a.findViewById<RecyclerView>(R.id.font_list)
                    fonts.measure(0, 0); fonts.layout(0, 0, 480, 100)
                    (fonts.findViewHolderForAdapterPosition(0) as FontHolder).binding.card.performClick(); d.idle()
                    assertNotNull(d.canvas.textContent)
                    val handles = d.canvas.handlePoints()
                    d.canvas.tapAt(handles[0], handles[1]); d.idle()
                    assertNull(d.canvas.textContent)
                    assertTrue(d.canvas.paintedPixels() > before)
                }
            }
        }

        // The palette pager opens in the tool panel; an empty slot of a palette opens it for editing.
        a.openColorPick(); d.idle()
        assertTrue(a.supportFragmentManager.findFragmentByTag("bottom_tool") is ToolPagerFragment)
        // A colour of the palette is picked as the brush colour; opening the palette selects its slot.
        a.firstPalette().getColorBall(3)!!.performClick(); d.idle()
        a.firstPalette().getColorBall(9)!!.performClick(); d.idle()
        assertEquals(1, a.binding.viewFlipper.displayedChild)
        val editor = a.supportFragmentManager.findFragmentById(R.id.customPaletteContainer) as CustomPaletteFragment
        assertTrue(editor.colorBalls[3]!!.isSelected)
        // The slot picked and the hue slider moved: the slot takes the slider's colour.
        editor.colorBalls[9]!!.performClick()
        editor.picker.layoutAs(300, 32)
        editor.picker.tapAt(100f, 16f); d.idle()
        val color = editor.colorBalls[9]!!.mainColor
        assertNotEquals(CustomPalette.EMPTY, color)
        assertEquals(editor.picker.color, color)
        // Closing the editor keeps the colour in the palette: a newly opened pager shows it.
        a.findViewById<View>(R.id.close_palette_button).performClick(); d.idle()
        assertEquals(0, a.binding.viewFlipper.displayedChild)
        a.openColorPick(); d.idle()
        val slot = a.firstPalette().getColorBall(9)!!
        assertEquals(color, slot.mainColor)
        // Picked from the palette, it is the brush colour.
        slot.performClick(); d.idle()
        // The pager menu's "edit" offers the ready palettes; the one picked takes the page's place.
        val pagerPanel = a.supportFragmentManager.findFragmentByTag("bottom_tool") as ToolPagerFragment
        PageMenuListener(pagerPanel, 0).onMenuItemClick(RoboMenuItem(R.id.action_palette_edit)); d.idle()
        val ready = pagerPanel.childFragmentManager.findFragmentByTag("PaletteListDialog") as PixelEditorDialog
        val pages = ready.dialog!!.findViewById<ViewPager2>(R.id.viewPager)
        pages.layoutAs(400, 600); d.idle(); pages.layoutAs(400, 600)
        val page = ready.childFragmentManager.fragments.filterIsInstance<PageFragment>().first()
        page.gridView.layoutAs(400, 600)
        (page.gridView.findViewHolderForAdapterPosition(0) as PageViewHolder).pageView.performClick(); d.idle()
        assertEquals("Default", a.viewModel.layers.value!![0].name)
        val black = CustomPalette.defaultPalette().pixels[0]
        d.settle { a.firstPalette().getColorBall(0)!!.mainColor == black }
        assertEquals(black, a.firstPalette().getColorBall(0)!!.mainColor)
        a.binding.tabLayout.getTabAt(0)!!.select(); d.idle()
        d.stroke(0.75f)
        assertTrue(d.canvas.pixels().any { it == color })

        // The layers drawer: a row's eye hides its layer (the canvas loses the stroke) and shows it again.
        a.binding.titleView!!.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val layersList = a.binding.recyclerView as RecyclerView
        fun row(i: Int): ItemHolder { layOut(a.window.decorView); return layersList.findViewHolderForAdapterPosition(i) as ItemHolder }
        fun shown(): Int {
            layOut(a.window.decorView)
            val v = d.canvas
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
            return IntArray(v.width * v.height).also { bitmap.getPixels(it, 0, v.width, 0, 0, v.width, v.height) }.count { it == color }
        }
        val stroke = shown()
        assertTrue(stroke > 0)
        row(0).binding.visibilityButton.performClick(); d.settle { !row(0).binding.visibilityButton.isSelected }
        assertEquals(0, shown())
        row(0).binding.visibilityButton.performClick(); d.settle { row(0).binding.visibilityButton.isSelected }
        assertEquals(stroke, shown())
        // The row's menu adds, duplicates, merges down and deletes layers; the select toggle selects the new layer.
        fun rowMenu(i: Int, title: Int, layers: Int) {
            row(i).binding.actionButton.performClick(); d.idle()
            val items = shadowOf(ctx).latestPopupWindow.contentView as ListView
            val at = (0 until items.count).first { (items.getItemAtPosition(it) as MenuItem).title == a.getString(title) }
            items.performItemClick(null, at, 0); d.settle { layersList.adapter!!.itemCount == layers }
            assertEquals(layers, d.canvas.layers.size)
        }
        rowMenu(0, R.string.new_layer, 2)
        assertFalse(row(0).binding.selectButton.isSelected)
        row(0).binding.selectButton.performClick(); d.settle { row(0).binding.selectButton.isSelected }
        assertTrue(d.canvas.layers.last().selected)
        rowMenu(1, R.string.layer_duplicate, 3)
        // A second copy, undone before the merge: redo after the merge has nothing left to bring back.
        rowMenu(1, R.string.layer_duplicate, 4)
        menu.clickMenuItem(R.id.action_undo); d.settle { layersList.adapter!!.itemCount == 3 }
        rowMenu(1, R.string.layer_merge_down, 2)
        menu.clickMenuItem(R.id.action_redo); d.idle()
        assertEquals(2, d.canvas.layers.size)
        assertEquals(stroke, shown())
        rowMenu(0, R.string.layer_delete, 1)
        menu.clickMenuItem(R.id.action_undo); d.settle { layersList.adapter!!.itemCount == 2 }
        assertEquals(2, d.canvas.layers.size)
        d.shot("layers-drawer")
    }

    @Test
    fun exportToPatternIsGatedAndOpensInTheGame() {
        val d = listDriver("pixel-export")
        d.newArtwork("40", "40")
        d.settle { d.canvas.layers.isNotEmpty() }
        d.stroke()

        // "Save image" puts the artwork into the device's pictures as a PNG and says so.
        shadowOf(d.activity).clickMenuItem(R.id.action_save); d.idle()
        d.tap("save_image_button")
        d.settle { ShadowToast.getTextOfLatestToast() == ctx.getString(R.string.saved_to_album) }
        assertEquals(ctx.getString(R.string.saved_to_album), ShadowToast.getTextOfLatestToast())
        val saved = shadowOf(ctx.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/png", saved.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))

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
