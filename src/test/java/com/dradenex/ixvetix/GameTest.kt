package com.dradenex.ixvetix

import app.ui.dialog.BeanPurchaseDialogFragment
import app.ui.dialog.CompletionDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.ui.dialog.SettingsDialogFragment
import app.ui.dialog.RewardAdDialogFragment
import app.ui.dialog.BuyBeansDialog
import app.ui.dialog.DemoDialogFragment3
import app.ui.dialog.PurchaseBeansDialog2
import app.ui.dialog.ShareDialogFragment
import app.ui.dialog.TutorialDialog
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.dao.KnittingDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem

/** The stitching game, from a picture to a finished work. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        // Each test has its own app files; the database must not stay open on the last test's file.
        KnittingDatabase.INSTANCE = null
    }

    private fun waitFor(what: String, cond: () -> Boolean) = waitFor(what, 12000, cond)

    /** The game's bean balance, observed as the screen does, once it is loaded. */
    private fun observedBeans(game: KnittingActivity) = game.viewModel.stateLiveData.also { beans ->
        beans.observeForever { }
        waitFor("beans") { beans.value != null }
    }

    @Test
    fun pictureBecomesABoardWithItsPalette() {
        val game = playPicture(stripedPicture())
        val board = game.binding.knittingView
        assertEquals(6, board.patternBitmap!!.width)
        assertEquals(4, board.patternBitmap!!.height)
        // Two colours in the picture, two swatches in the palette.
        assertEquals(2, board.colorList.size)
        assertEquals(2, game.adsController!!.itemCount)
        assertEquals(24, game.viewModel.totalCount())
        assertFalse(colourAt(board, 0, 0) == colourAt(board, 5, 0))
    }

    @Test
    fun stitchRightAndWrongUndoRedoZoom() {
        val game = playPicture(stripedPicture())
        val board = game.binding.knittingView
        zoomIn(game)
        assertTrue(board.currentScale >= board.mediumZoomValue - 0.01f)
        val red = colourAt(board, 0, 0)
        pickColour(game, red)
        assertEquals(red, board.selectedIdx)
        val before = game.viewModel.remainingLiveData.value!!
        tapCell(board, 0, 0)
        assertFalse(board.isEditable(0, 0))
        assertEquals(before - 1, game.viewModel.remainingLiveData.value)
        // The wrong colour is marked as an error, not stitched.
        tapCell(board, 5, 0)
        assertTrue(board.isEditable(5, 0))
        assertEquals(red, board.errorPixels[5].toInt())
        game.binding.counterImage.performClick() // undo
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(board.errorPixels[5].toInt() == red)
        game.binding.counterImage.performClick() // undo
        assertTrue(board.isEditable(0, 0))
        game.binding.hintImage.performClick() // redo
        assertFalse(board.isEditable(0, 0))
    }

    @Test
    fun bombWithoutBombsOffersThem() {
        val game = playPicture(stripedPicture())
        assertEquals(0, game.viewModel.bombsCount.value ?: 0)
        game.binding.previewImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(game.supportFragmentManager.findFragmentByTag("BombDialog") is BeanPurchaseDialogFragment)
    }

    /** The rewarded-ad stand-in has an ad loaded (the app's own load call). */
    private fun adReady() {
        val app = KnittingApp.instance!!
        if (!app.isRewardedReady()) app.loadRewardedAd()
        waitFor("rewarded ad") { app.isRewardedReady() }
    }

    /** Paint thread: none owned -> the paint-thread dialog; its rewarded ad grants threads, then the tool switches to painting. */
    private fun paintMode(game: KnittingActivity) {
        adReady()
        game.binding.badgeImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val paint = game.supportFragmentManager.findFragmentByTag("PaintingThreadDialog") as BuyBeansDialog
        paint.binding!!.tvWatchAd.performClick()
        waitFor("painting threads") { (game.viewModel.paintThreadCount.value ?: 0) > 0 }
        game.binding.badgeImage.performClick()
        assertFalse(game.viewModel.stitchMode)
    }

    @Test
    fun toolsShowTheirGatesAndActAfterTheReward() {
        val game = playPicture(stripedPicture())
        val fm = game.supportFragmentManager
        val board = game.binding.knittingView
        zoomIn(game)
        paintMode(game)
        assertEquals(View.VISIBLE, game.binding.secondaryButton.visibility)
        // Protect thread: the dialog's rewarded ad protects the selected colour, so a wrong tap leaves no error.
        val red = colourAt(board, 0, 0)
        pickColour(game, red)
        adReady()
        assertTrue("protect-thread button enabled in play", game.binding.emptyImage.isEnabled)
        game.binding.emptyImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val protect = fm.findFragmentByTag("ProtectThreadDialog") as PurchaseBeansDialog2
        assertTrue(protect.binding!!.rewardAdBtn.isEnabled)
        protect.binding!!.rewardAdBtn.performClick()
        waitFor("protected colour") { board.protectColorIdxs[red] }
        tapCell(board, 5, 0)
        assertEquals(-1, board.errorPixels[5].toInt())
        // Painting: one tap on a red cell fills the whole red region, the blue half stays open; each cell uses a painting.
        val owned = game.viewModel.paintThreadCount.value!!
        tapCell(board, 0, 0)
        for (y in 0 until 4) for (x in 0 until 6) assertEquals(x >= 3, board.isEditable(x, y))
        assertEquals(owned - 12, game.viewModel.paintThreadCount.value)
        // Auto-pan and celebration are VIP / reward tools: without them their dialogs show.
        game.binding.animatedPath.performClick()
        game.binding.secondAnimatedPath.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentByTag("PanCanvasModeDialog") is TutorialDialog)
        assertTrue(fm.findFragmentByTag("CelebrationDialog") is DemoDialogFragment3)
        assertFalse(game.viewModel.panCanvasMode.value == true || game.viewModel.celebrationEnabled.value == true)
        // Each dialog's ad button switches its tool on once the rewarded ad pays.
        adReady()
        (fm.findFragmentByTag("PanCanvasModeDialog") as TutorialDialog).dialog!!.findViewById<View>(R.id.value_text).performClick()
        waitFor("auto-pan") { game.viewModel.panCanvasMode.value == true }
        adReady()
        (fm.findFragmentByTag("CelebrationDialog") as DemoDialogFragment3).binding!!.valueText.performClick()
        waitFor("celebration") { game.viewModel.celebrationEnabled.value == true }
    }

    @Test
    fun hintOfferedAtAStitchMilestoneAndPaidByItsAd() {
        // 50x44 = 2200 cells, 2024 red: a milestone every 1000 stitched cells, while more than 100 are left.
        val game = playPicture(stripedPicture(50, 44, 46))
        val board = game.binding.knittingView
        val beans = observedBeans(game)
        zoomIn(game)
        /** Paints the red region with the paintings a rewarded ad grants (1000), then returns the hint snackbar's action. */
        fun paintToTheNextMilestone(percent: String): View {
            paintMode(game)
            pickColour(game, colourAt(board, 0, 0))
            val open = (0 until 50 * 44).first { it % 50 < 46 && board.isEditable(it % 50, it / 50) }
            tapCell(board, open % 50, open / 50)
            val text = game.binding.coordinatorLayout.rootView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
            assertTrue(text.text.toString(), text.text.contains("stitched $percent of"))
            return game.binding.coordinatorLayout.rootView.findViewById(com.google.android.material.R.id.snackbar_action)
        }
        // The first milestone's snackbar; its action, with the rewarded ad, pays the hint's 60 beans.
        var action = paintToTheNextMilestone("45%")
        assertEquals(2200 - 1000, game.viewModel.remainingLiveData.value)
        var before = beans.value!!
        adReady()
        action.performClick()
        waitFor("hint reward") { beans.value == before + 60 }
        // The second milestone, for a VIP user: the hint is shown on the board and pays the same 60 beans.
        buyVip("vip")
        action = paintToTheNextMilestone("90%")
        before = beans.value!!
        action.performClick()
        waitFor("VIP hint reward") { later(200); beans.value == before + 60 }
        later(2000)
        assertEquals(before + 60, beans.value)
    }

    @Test
    fun settingsSoundToggleSilencesTheBoard() {
        val game = playPicture(stripedPicture())
        assertTrue(game.animationEnabled)
        game.onOptionsItemSelected(RoboMenuItem(R.id.settings))
        shadowOf(Looper.getMainLooper()).idle()
        val settings = game.supportFragmentManager.findFragmentByTag("GameSettingDialog") as SettingsDialogFragment
        val sound = settings.dialog!!.findViewById<SwitchCompat>(R.id.soundSwitch)
        assertTrue(sound.isChecked)
        sound.performClick()
        waitFor("sound off") { !game.animationEnabled }
    }

    @Test
    fun stitchingAHiddenCardsCellCollectsItAndTheCardsDialogShowsIt() {
        val driver = AppDriver("collect-cards")
        val game = playPicture(stripedPicture(), driver)
        val board = game.binding.knittingView
        /** Game menu -> Collect, then its sidebar row: the card images on screen (grey until collected). */
        fun cards(): List<ImageView> {
            game.onOptionsItemSelected(RoboMenuItem(R.id.collect))
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = game.supportFragmentManager.findFragmentByTag("CollectCardsDialog") as CompletionDialog
            dialog.binding!!.sidebarTitle.performClick()
            val list = dialog.binding!!.recyclerView
            fun images() = (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.item_image) }
            later(1000) // the sheet slides up
            // Each check lays the window out again, as the next frames would once the list has its cards.
            waitFor("cards shown") { list.requestLayout(); layOut(dialog.dialog!!.window!!.decorView); images().size == 9 && images().all { it.drawable != null } }
            driver.shot("cards")
            return images()
        }
        val beans = observedBeans(game)
        val before = beans.value
        var shown = cards()
        assertTrue(shown.all { it.colorFilter != null })
        // Opening the cards pays nothing.
        later(1000)
        assertEquals(before, beans.value)
        (game.supportFragmentManager.findFragmentByTag("CollectCardsDialog") as CompletionDialog).dismiss()

        zoomIn(game)
        val cell = (0 until 24).map { android.graphics.Point(it % 6, it / 6) }.first { board.isCollectCell(it.x, it.y) }
        pickColour(game, colourAt(board, cell.x, cell.y))
        tapCell(board, cell.x, cell.y)
        assertFalse(board.isEditable(cell.x, cell.y))
        assertFalse(board.isCollectCell(cell.x, cell.y))
        shown = cards()
        val collected = Integer.numberOfTrailingZeros(game.viewModel.collectCards)
        assertEquals(listOf(collected), shown.indices.filter { shown[it].colorFilter == null })
    }

    @Test
    fun leaveAndComeBack() {
        val path = stripedPicture()
        val game = playPicture(path, secondMode = true)
        val board = game.binding.knittingView
        // The second mode shows the animated path instead of the cut tool.
        assertEquals(View.GONE, game.binding.cutImage.visibility)
        assertEquals(View.VISIBLE, game.binding.secondAnimatedPath.visibility)
        zoomIn(game)
        pickColour(game, colourAt(board, 0, 0))
        tapCell(board, 0, 0)
        tapCell(board, 1, 0)
        game.onBackPressed()
        waitFor("saved and closed") { game.isFinishing }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        val driver = AppDriver("resume")
        driver.launch(Intent(ctx, KnittingActivity::class.java).putExtra("imgPath", path))
        val again = driver.activity as KnittingActivity
        waitFor("resumed board") { again.binding.knittingView.pixelIndices != null }
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("GameLevelDialog"))
        assertFalse(again.binding.knittingView.isEditable(0, 0))
        assertFalse(again.binding.knittingView.isEditable(1, 0))
        assertTrue(again.binding.knittingView.isEditable(2, 0))
        assertEquals(View.GONE, again.binding.cutImage.visibility)
        assertEquals(View.VISIBLE, again.binding.secondAnimatedPath.visibility)
    }

    @Test
    fun finishThePicture() {
        val game = playPicture(stripedPicture())
        val board = game.binding.knittingView
        val beans = observedBeans(game)
        var rateRequests = 0
        game.viewModel.showColorsLiveData.observeForever { rateRequests++ }
        val before = beans.value!!
        zoomIn(game)
        for (colour in 0 until 2) {
            pickColour(game, colour)
            for (y in 0 until 4) for (x in 0 until 6) if (colourAt(board, x, y) == colour) tapCell(board, x, y)
        }
        waitFor("finished") { game.viewModel.isFullMode }
        // The finish flow saves the work and offers the beans reward.
        waitFor("finish dialog") { game.supportFragmentManager.findFragmentByTag("FinishDialog") != null }
        val finish = game.supportFragmentManager.findFragmentByTag("FinishDialog") as RewardAdDialogFragment
        assertTrue(board.readonly)
        assertTrue(finish.binding!!.primary.text.toString().startsWith("200"))
        // Its countdown runs out and the 200 beans are stored.
        waitFor("finish reward") { later(250); beans.value == before + 200 }
        // The rating request is made once: nothing raises it again.
        later(2000)
        val requests = rateRequests
        later(5000)
        assertEquals(requests, rateRequests)
        // The game menu's save-and-share item offers sharing the finished picture.
        game.onOptionsItemSelected(RoboMenuItem(R.id.history))
        waitFor("share dialog") { (game.supportFragmentManager.findFragmentByTag("ShareWorkDialog") as? ShareDialogFragment)?.binding?.firstButton?.isEnabled == true }
        // My Works' share item opens the work with "share": the dialog offered once it is loaded shares the picture.
        val wid = game.viewModel.workId!!
        val driver = AppDriver("share")
        driver.launch(Intent(ctx, KnittingActivity::class.java).putExtra("imgPath", game.viewModel.picPath).putExtra("wid", wid).putExtra("share", true))
        val again = driver.activity as KnittingActivity
        waitFor("share dialog on load") { (again.supportFragmentManager.findFragmentByTag("ShareWorkDialog") as? ShareDialogFragment)?.binding?.firstButton?.isEnabled == true }
        assertTrue(again.binding.knittingView.readonly)
        (again.supportFragmentManager.findFragmentByTag("ShareWorkDialog") as ShareDialogFragment).binding!!.firstButton.performClick()
        val share = shadowOf(again).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        assertEquals(wid, share.getIntExtra("wid", -1))
    }
}
