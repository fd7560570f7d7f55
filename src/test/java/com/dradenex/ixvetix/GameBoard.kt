package com.dradenex.ixvetix

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ui.dialog.GameModeViewHolder
import app.ui.dialog.LevelPickerDialog
import com.dradenex.ixvetix.ui.view.KnittingView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A w x h picture (6x4 unless told) saved in the app's files: the first redCols columns red, the rest blue. */
fun stripedPicture(w: Int = 6, h: Int = 4, redCols: Int = 3): String {
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    for (x in 0 until w) for (y in 0 until h) bmp.setPixel(x, y, if (x < redCols) Color.RED else Color.BLUE)
    val file = File(RuntimeEnvironment.getApplication().filesDir, "pic_${System.nanoTime()}.png")
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.absolutePath
}

/** Opens the picture at [path] as a new work, picks the first (free) of its 3 levels, waits for the board and lays the screen out. */
fun playPicture(path: String, driver: AppDriver = AppDriver("game"), secondMode: Boolean = false): KnittingActivity {
    val ctx = RuntimeEnvironment.getApplication()
    driver.launch(Intent(ctx, KnittingActivity::class.java).putExtra("imgPath", path).putExtra("new", true))
    return playFirstLevel(driver.activity as KnittingActivity, secondMode)
}

/**
 * On the game screen just opened: picks the first (free) of the picture's 3 levels (in the picker's second mode
 * if told), waits for the board and lays the screen out.
 */
fun playFirstLevel(game: KnittingActivity, secondMode: Boolean = false): KnittingActivity {
    waitFor("level picker") { game.supportFragmentManager.findFragmentByTag("GameLevelDialog") != null }
    val picker = game.supportFragmentManager.findFragmentByTag("GameLevelDialog") as LevelPickerDialog
    if (secondMode) picker.binding!!.root.findViewById<View>(R.id.btn2).performClick()
    val rv = picker.binding!!.recyclerView
    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 480, rv.measuredHeight)
    assertEquals(3, rv.adapter!!.itemCount)
    (rv.findViewHolderForAdapterPosition(0) as GameModeViewHolder).binding.subtitleView.performClick()
    waitFor("board") { game.binding.knittingView.pixelIndices != null && (game.adsController?.itemCount ?: 0) > 0 }
    layoutScreen(game)
    return game
}

/** Lays the game's window out on a 480x800 screen, then runs the main looper. */
fun layoutScreen(game: KnittingActivity) {
    layOut(game.window.decorView)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lays a window's root view out on a 480x800 screen. */
fun layOut(root: View) {
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 480, 800)
}

/** Taps the board's cell (x, y) with a down and an up event, then lets 500 ms pass. */
fun touchCell(board: KnittingView, x: Int, y: Int) {
    val p = floatArrayOf((x + 0.5f) * board.patternSize, (y + 0.5f) * board.patternSize)
    board.mapToScreen(p)
    val t = SystemClock.uptimeMillis()
    board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0))
    board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, p[0], p[1], 0))
    later(500)
}

/** Lets [ms] of the main looper's (simulated) time pass, running what falls due. */
fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Taps the palette's colour [idx]. */
fun pickColour(game: KnittingActivity, idx: Int) {
    game.binding.recyclerView.findViewHolderForAdapterPosition(idx)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Zooms the board in to the medium zoom, where a tap stitches a cell. */
fun zoomIn(game: KnittingActivity) {
    val board = game.binding.knittingView
    if (board.currentScale < board.mediumZoomValue - 0.01f) {
        game.binding.shadowImage.performClick()
        later(1500)
    }
}

/** Stitches cell (x, y) with the selected colour: a collect cell (placed at random) first opens its level-info sheet. */
fun tapCell(board: KnittingView, x: Int, y: Int) {
    if (board.isCollectCell(x, y) && board.cellInfo != android.graphics.Point(x, y)) touchCell(board, x, y)
    touchCell(board, x, y)
}

fun colourAt(board: KnittingView, x: Int, y: Int) = board.pixelIndices!![y * board.patternBitmap!!.width + x]
