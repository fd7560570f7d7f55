/*
 * Drives the share, video-share and invite screens through Robolectric against a real Room
 * database, checking the album inserts, the outgoing share intents and the reward transactions.
 * finishedWork stores a 16×16 PNG as a finished work and returns its wid, which the screens get as
 * an extra. tapEntry lays out the share list and clicks a labelled row. albumStream sends
 * MediaStore inserts to an in-memory stream. shareRewards counts logged transactions of one mode,
 * which is how each test checks that leaving for another app and coming back gives exactly one
 * reward.
 */
package com.dradenex.ixvetix

import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.catalog.WorkRepository
import app.ui.ViewBinder
import com.dradenex.ixvetix.activity.InviteActivity
import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.activity.ShareVideoActivity
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.model.Work
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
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
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Sharing a finished work as an image, as the replay video, and invitations. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /** The database and FileProvider's path roots are kept in statics; each test has its own data folder. */
    @Before
    fun freshState() {
        KnittingDatabase.INSTANCE = null
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A finished work saved through the app's repository; returns its wid. */
    private fun finishedWork(): Int {
        // WorkManager.initialize may only be called once per process, so it is guarded.
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
        val png = File(ctx.filesDir, "work1.png")
        // A blank 16×16 bitmap is enough; the same file serves as both the picture and the
        // knitting path.
        png.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val work = Work(picPath = png.absolutePath, knittingPath = png.absolutePath, finished = true,
            width = 16, height = 16, colorCount = 4, createTime = 1L)
        val dao = KnittingDatabase.getInstance(ctx).workDao()
        WorkRepository(dao).saveWork(work, null, false)
        // The id is assigned by the database, so the work is read back by its picture path; the !!
        // fails the test if the save left no row.
        return dao.findLatestByPicPath(png.absolutePath).wid!!
    }

    /** Taps the share list entry showing label (lays the list out first). */
    private fun tapEntry(list: RecyclerView, label: String) {
        waitFor("share entries") { (list.adapter?.itemCount ?: 0) > 0 }
        // An explicit 480×800 measure and layout makes the RecyclerView bind its rows. Only rows
        // that fit in 800px become children, and first throws if no child shows the label.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val entry = (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> v.findViewById<TextView>(R.id.shareItemLabel)?.text == label }
        entry.performClick()
    }

    /** Taps "more" and returns the intent the system chooser offers to other apps. */
    private fun shareWithMore(activity: android.app.Activity, list: RecyclerView): Intent {
        tapEntry(list, ctx.getString(R.string.more))
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in chooser inside the
        // wait instead of being read a second time.
        waitFor("share intent") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        // The chooser wraps the real share intent in EXTRA_INTENT; both !! fail the test if either
        // is absent.
        return chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    /**
     * The album copy goes to this stream: Robolectric's own stream for a MediaStore item closes through
     * FileDescriptor internals that JDK 17 keeps closed without --add-opens java.base/java.io.
     */
    private val album = ByteArrayOutputStream()
    private fun albumStream(collection: Uri) {
        val resolver = shadowOf(ctx.contentResolver)
        // The next insert gets id 7. Ids 7 and 8 are both mapped to the same buffer so that a
        // second insert also has a stream.
        resolver.setNextDatabaseIdForInserts(7)
        for (id in 7L..8L) resolver.registerOutputStream(ContentUris.withAppendedId(collection, id), album)
    }

    /**
     * Counts every transaction with this mode, so a duplicate reward would show as 2.
     */
    private fun shareRewards(mode: Int) =
        KnittingDatabase.getInstance(ctx).gameStateDao().loadAllTransactions().count { it.mode == mode }

    @Test
    fun shareImageSavesToAlbumSendsIntentAndRewardsOnce() {
        val wid = finishedWork()
        val controller = Robolectric.buildActivity(ShareActivity::class.java,
            Intent(ctx, ShareActivity::class.java).putExtra("wid", wid)).setup()
        val activity = controller.get()
        // The share list is only tapped once the activity has loaded the work's file.
        waitFor("work loaded") { activity.file != null }

        albumStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        tapEntry(activity.binding.recyclerView, ctx.getString(R.string.save_to_album))
        waitFor("saved toast") { ShadowToast.getTextOfLatestToast() == ctx.getString(R.string.saved_to_album) }
        // single() also fails if saving made more than one insert.
        val insert = shadowOf(ctx.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))

        val send = shareWithMore(activity, activity.binding.recyclerView)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        // Back from the other app: the reward is given; a second share on a new screen gives none.
        controller.pause().resume()
        waitFor("reward") { shareRewards(14) == 1 }
        val again = Robolectric.buildActivity(ShareActivity::class.java,
            Intent(ctx, ShareActivity::class.java).putExtra("wid", wid)).setup()
        // The second screen also waits for toastShown before its share is started.
        waitFor("work reloaded") { again.get().file != null && again.get().toastShown }
        tapEntry(again.get().binding.recyclerView, ctx.getString(R.string.more))
        waitFor("second share intent") { shadowOf(again.get()).nextStartedActivity != null }
        again.pause().resume()
        // Checking that a count stays at 1 cannot wait for a condition, so background work gets a
        // fixed 500 ms and the main looper is drained before the assert.
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shareRewards(14))
        // The work's shared flag is set by the share.
        assertTrue(KnittingDatabase.getInstance(ctx).workDao().getWork(wid)!!.shared)
    }

    @Test
    fun previewExportsAndShareVideoSavesAndShares() {
        val wid = finishedWork()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java,
            Intent(ctx, PreviewActivity::class.java).putExtra("wid", wid)).setup().get()
        // The export button is pressed only after it becomes enabled.
        waitFor("preview ready") { preview.binding.exportButton.isEnabled }
        preview.binding.exportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The export dialog shows; the encoding itself needs a MediaCodec H.264 encoder and its input
        // Surface, which Robolectric does not provide, so ShareVideoActivity is opened here as the
        // export's last step (ShareVideoCoroutine) opens it: with the work and the video file.
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)

        // 64 zero bytes give the screen a non-empty file to copy; videoPath is passed as a file:
        // URI string.
        val video = File(ctx.cacheDir, "tmp.mp4").apply { writeBytes(ByteArray(64)) }
        val controller = Robolectric.buildActivity(ShareVideoActivity::class.java,
            Intent(ctx, ShareVideoActivity::class.java).putExtra("wid", wid)
                .putExtra("videoPath", Uri.fromFile(video).toString())).setup()
        val activity = controller.get()
        albumStream(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        tapEntry(activity.binding.recyclerView, ctx.getString(R.string.album))
        // Any toast counts here, unlike the image test, which waits for the saved_to_album text.
        waitFor("video saved") { ShadowToast.shownToastCount() > 0 }
        val insert = shadowOf(ctx.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("video/mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))

        val send = shareWithMore(activity, activity.binding.recyclerView)
        // Only the video/ prefix is checked, not the exact MIME type.
        assertTrue(send.type!!.startsWith("video/"))
        controller.pause().resume()
        // The video reward is counted under mode 15, separately from the image reward's mode 14.
        waitFor("video reward") { shareRewards(15) == 1 }
    }

    @Test
    fun inviteLinkCarriesUserIdAndOpeningItRecordsTheInviter() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(ctx, Configuration.Builder().build())
        val auth = FirebaseAuth.getInstance()
        // The uid is read straight after the call, without waiting on the returned task.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        val uid = auth.currentUser!!.uid
        val controller = Robolectric.buildActivity(InviteActivity::class.java,
            Intent(ctx, InviteActivity::class.java)).setup()
        val activity = controller.get()
        waitFor("invite link") { activity.inviteLink != null }
        val link = activity.inviteLink!!
        // The invite link carries the deep link in its link query parameter, which is parsed a
        // second time to read uid.
        val deepLink = Uri.parse(Uri.parse(link).getQueryParameter("link"))
        assertEquals(uid, deepLink.getQueryParameter("uid"))

        activity.binding.copyLink.performClick()
        val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copy button puts the whole invite link, not only the deep link, on the clipboard.
        assertEquals(link, clip.getItemAt(0).text.toString())

        shadowOf(activity).clickMenuItem(R.id.menu_share)
        var chooser: Intent? = null
        waitFor("invite share") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        // The invite share sends the same link as EXTRA_TEXT inside the chooser's wrapped intent.
        assertEquals(link, chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // A friend, signed out, opens the app with the link: the inviter is recorded.
        auth.signOut()
        // The friend's start is simulated by giving MainActivity the link as its intent data while
        // signed out.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(ctx, MainActivity::class.java).setData(Uri.parse(link))).setup().get()
        // The inviter is checked first in preferences and then in the view model's inviter value;
        // a dialog is expected afterwards.
        waitFor("inviter saved") { ViewBinder.preferences().getString("inviter_uid", "") == uid }
        waitFor("inviter shown") { main.viewModel.inviter.value?.uid == uid }
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
