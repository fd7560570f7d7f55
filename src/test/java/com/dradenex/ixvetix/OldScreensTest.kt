package com.dradenex.ixvetix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dradenex.ixvetix.activity.GroupActivity
import com.dradenex.ixvetix.activity.ImportActivity2
import com.dradenex.ixvetix.activity.IxveTixActivity
import com.dradenex.ixvetix.activity.LoginActivity
import com.dradenex.ixvetix.activity.TipsActivity
import com.dradenex.ixvetix.helper.FirebaseHelper
import com.dradenex.ixvetix.i.GroupDao
import com.dradenex.ixvetix.i.WorkDao
import com.dradenex.ixvetix.model.legacy.Group
import com.dradenex.ixvetix.model.legacy.Work
import com.dradenex.ixvetix.util.UserDataUtil
import com.dradenex.ixvetix.view.IxveTixView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.Date

/** The older Java screens, each opened with an Intent carrying the extras its code reads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldScreensTest {

    private val ctx = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A PNG picture on disk, w x h, filled by [color] (x, y) -> argb. */
    private fun png(name: String, w: Int, h: Int, color: (Int, Int) -> Int): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (y in 0 until h) for (x in 0 until w) bitmap.setPixel(x, y, color(x, y))
        val file = File(ctx.filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The tip pages' video views, in clip order (click, move, fill, unpick). */
    private fun clips(tips: Activity): List<VideoView> {
        val pager = tips.findViewById<ViewPager>(R.id.view_pager)
        val views = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<VideoView>(R.id.video_view) }
        return listOf(R.raw.click, R.raw.move, R.raw.fill, R.raw.unpick)
            .map { res -> views.single { shadowOf(it).videoURIString.endsWith("/$res") } }
    }

    private fun state(video: VideoView) = shadowOf(video).currentVideoState

    /** The player a VideoView runs for its clip (1 s long), reporting to the listeners the screen gave that view. */
    private fun player(video: VideoView): MediaPlayer {
        val uri = Uri.parse(shadowOf(video).videoURIString)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        return MediaPlayer().apply {
            setDataSource(ctx, uri)
            setOnCompletionListener(shadowOf(video).onCompletionListener)
            setOnErrorListener(shadowOf(video).onErrorListener)
            prepare()
        }
    }

    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun groupShowsItsPicturesUnlocksWithCoinsAndStitchesOnTheOldBoard() {
        // A locked album of 100 coins with one 6 x 4 picture of one colour.
        val picture = png("pic.png", 6, 4) { _, _ -> Color.RED }
        val group = Group().apply { name = "Flowers"; cover = picture.path; price = 100; size = 1; setEnable(0) }
        val gid = GroupDao().insert(group)
        val work = Work().apply { pixelsBitmap = picture.path; srcBitmap = picture.path; width = 6; height = 4 }
        val wid = WorkDao().insert(work)
        WorkDao().addToGroup(gid, wid)
        UserDataUtil.init()
        UserDataUtil.saveCoins(500)

        val driver = AppDriver("old-group").launch(Intent(ctx, GroupActivity::class.java).putExtra("id", gid))
        val screen = driver.activity as GroupActivity
        // The entry transition runs once the window has focus; clicks wait for its end.
        if (screen.shouldIntercept()) screen.onWindowFocusChanged(true)
        idle(1000)
        assertFalse(screen.shouldIntercept())
        driver.shot("group")
        val list = screen.findViewById<RecyclerView>(R.id.recycle_view)
        assertEquals(1, list.adapter!!.itemCount)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(item.isShown)

        // Unlock: the footer's buy, then the info dialog's buy spends the coins.
        driver.tap("buy")
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, GroupDao().findById(gid).isEnable())
        assertEquals(400, UserDataUtil.getCoins())

        // Open the picture: the first time the tips come first; skip leads to the old board.
        item.findViewById<View>(R.id.mask).performClick()
        driver.idle(); driver.follow()
        if (driver.activity !is IxveTixActivity) driver.tap("skip")
        val board = driver.activity as IxveTixActivity
        assertEquals(wid, board.intent.getLongExtra("id", 0L))
        driver.shot("board")
        val view = board.findViewById<IxveTixView>(R.id.ixvetix_view)
        idle(100)
        assertEquals(24, view.remainNum)

        // A double tap zooms in; a press then stitches the cell under the finger with the selected colour.
        fun touch(action: Int, x: Float, y: Float) {
            val t = android.os.SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 50f, 50f); touch(MotionEvent.ACTION_UP, 50f, 50f)
        idle(1000)
        assertTrue(view.isFitScale)
        touch(MotionEvent.ACTION_DOWN, 50f, 50f); touch(MotionEvent.ACTION_UP, 50f, 50f)
        touch(MotionEvent.ACTION_DOWN, 50f, 50f); touch(MotionEvent.ACTION_UP, 50f, 50f)
        idle(1000)
        assertFalse(view.isFitScale)
        assertEquals(24, view.remainNum)
        touch(MotionEvent.ACTION_DOWN, 1f, 1f); touch(MotionEvent.ACTION_UP, 1f, 1f)
        idle()
        assertEquals(23, view.remainNum)
        driver.shot("stitched")
    }

    @Test
    fun importTurnsAPickedPhotoIntoASavedPattern() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
        UserDataUtil.init()
        val photo = png("photo.png", 320, 240) { x, y -> Color.rgb(x * 255 / 320, y * 255 / 240, (x + y) % 256) }

        val controller = Robolectric.buildActivity(ImportActivity2::class.java,
            Intent(ctx, ImportActivity2::class.java)).setup()
        val screen = controller.get()
        idle()
        // The screen opens the picker at once; the picker answers with the picked file.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(2404, request.requestCode)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("extra.file_path", photo.path))
        val img = screen.findViewById<android.widget.ImageView>(R.id.img)
        waitFor("preview", 20000) { img.drawable != null }

        // Size: the stitches slider to its largest step; colours: 12.
        fun drag(bar: SeekBar, progress: Int) {
            screen.onStartTrackingTouch(bar)
            bar.progress = progress
            screen.onProgressChanged(bar, progress, true)
            screen.onStopTrackingTouch(bar)
        }
        val stitches = screen.findViewById<AppCompatSeekBar>(R.id.seek_bar_stitches)
        val first = (img.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        drag(stitches, 10)
        waitFor("bigger preview", 20000) { (img.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width > first.width }
        assertEquals("160 x 120", screen.findViewById<android.widget.TextView>(R.id.text_stitches).text.toString())
        drag(screen.findViewById(R.id.seek_bar_colors), 4)
        val result = (img.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val colors = HashSet<Int>()
        for (x in 0 until result.width) for (y in 0 until result.height) colors += result.getPixel(x, y)
        assertTrue("colours ${colors.size}", colors.size <= 12)

        // Save: the first import is free.
        screen.findViewById<View>(R.id.save).performClick()
        idle(600)
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var opened: Intent? = null
        waitFor("the board", 20000) { opened = shadowOf(screen).nextStartedActivity; opened?.component != null }
        assertEquals(IxveTixActivity::class.java.name, opened!!.component!!.className)
        val saved = WorkDao().findById(opened!!.getLongExtra("id", 0L))
        assertEquals(160, saved.width)
        assertEquals(120, saved.height)
        assertTrue(File(saved.pixelsBitmap).isFile)
        assertEquals(0, UserDataUtil.getImportNum())
    }

    @Test
    fun loginSignsInWithFacebookAndReturnsTheUser() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
        // On a device the SDK starts from the manifest's Facebook app id.
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("client-token")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(ctx)
        FirebaseAuth.getInstance().signOut()
        // The merged manifest of a device build carries Play services' version tag (the flat manifest here lacks it).
        val app = shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo!!
        if (app.metaData == null) app.metaData = android.os.Bundle()
        if (!app.metaData.containsKey("com.google.android.gms.version")) app.metaData.putInt("com.google.android.gms.version",
            com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        // Play services read that tag once, at the app's start: let them read it again.
        Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)

        val controller = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(ctx, LoginActivity::class.java)).setup()
        val screen = controller.get()
        idle()
        // Facebook's login screen answers with a token.
        val request = LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, setOf("email", "public_profile"),
            DefaultAudience.FRIENDS, "rerequest", "1234567890", "auth-id")
        val token = AccessToken("fb-token", "1234567890", "fb-user", listOf("email", "public_profile"), null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3600000), Date(), null)
        val data = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        screen.onActivityResult(64206, Activity.RESULT_OK, data)
        idle()

        assertNotNull(FirebaseAuth.getInstance().currentUser)
        assertNotNull(FirebaseHelper.getUser())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun tipsPlayPageByPageAndLeadToTheBoard() {
        val picture = png("tip.png", 6, 4) { _, _ -> Color.BLUE }
        val wid = WorkDao().insert(Work().apply { pixelsBitmap = picture.path; srcBitmap = picture.path; width = 6; height = 4 })

        // As the album opens a picture the first time: the tips, with skip and next.
        val driver = AppDriver("old-tips").launch(Intent(ctx, TipsActivity::class.java).putExtra("first", true).putExtra("id", wid))
        val tips = driver.activity as TipsActivity
        val pager = tips.findViewById<ViewPager>(R.id.view_pager)
        val videos = clips(tips)
        val dots = listOf(R.id.point1, R.id.point2, R.id.point3, R.id.point4).map { tips.findViewById<View>(it) }
        for (page in videos.indices) {
            assertEquals(page, pager.currentItem)
            assertTrue(dots[page].isSelected)
            assertEquals(ShadowVideoView.START, state(videos[page]))
            if (page > 0) assertEquals(ShadowVideoView.PAUSE, state(videos[page - 1]))
            // The clip plays to its end; the screen starts it again and loops it.
            val player = player(videos[page]).apply { start() }
            idle(1000)
            assertTrue(player.isPlaying)
            assertTrue(player.isLooping)
            driver.tap("next")
        }

        // Next on the last page opens the board with the work.
        assertTrue(tips.isFinishing)
        val board = driver.activity as IxveTixActivity
        assertEquals(wid, board.intent.getLongExtra("id", 0L))
        idle(100)
        assertEquals(24, board.findViewById<IxveTixView>(R.id.ixvetix_view).remainNum)
    }

    @Test
    fun tipsFromTheMenuSurviveABrokenClipAndGoBackWithoutTheBoard() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
        // Opened without "first": no skip or next; the user swipes and goes back.
        val tips = Robolectric.buildActivity(TipsActivity::class.java, Intent(ctx, TipsActivity::class.java)).setup().get()
        assertEquals(View.INVISIBLE, tips.findViewById<View>(R.id.skip).visibility)
        assertEquals(View.INVISIBLE, tips.findViewById<View>(R.id.next).visibility)
        val videos = clips(tips)

        // A clip the player cannot decode: the other pages stop, the shown one is loaded again and plays.
        shadowOf(player(videos[0])).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertEquals(ShadowVideoView.START, state(videos[0]))
        for (i in 1..3) assertEquals(ShadowVideoView.STOP, state(videos[i]))
        // A swipe loads the new page's clip again and stops the old one.
        tips.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        idle()
        assertEquals(ShadowVideoView.START, state(videos[2]))
        assertEquals(ShadowVideoView.STOP, state(videos[0]))

        // Back leaves without opening the board and lets other music play again.
        tips.onBackPressed()
        assertTrue(tips.isFinishing)
        assertNull(shadowOf(tips).nextStartedActivity)
        val music = shadowOf(ctx).broadcastIntents.filter { it.action == "com.android.music.musicservicecommand" }
        assertEquals(listOf("pause", "play"), music.map { it.getStringExtra("command") })
    }
}
