/*
 * Shows a preview of a work replaying in a MosaicDrawable held in controller, and lets the user
 * set a name and a circular avatar for it before exporting. onCreate inflates the binding, wires
 * listeners that share this activity and are told apart by an index, reads the saved name and
 * avatar from preferences, and then starts PreviewImageLoader. An avatar arrives through
 * pickLauncher (onAvatarPicked) or through onActivityResult, and each path ends in
 * loadCircleBitmap, which hands a 240-pixel round bitmap to controller. controller must be set
 * before avatar loading or playPreviewSequence runs, because both dereference it with !!.
 */
package com.dradenex.ixvetix.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import app.activity.AvatarSaver
import app.activity.DelayedUnlock
import app.activity.PreviewCheckListener
import app.activity.PreviewClickListener
import app.activity.PreviewImageLoader
import app.activity.PreviewViewBinder
import app.ui.ViewBinder
import com.airbnb.lottie.LottieComposition
import preview.ImagePickerHelper
import app.base.HiltActivity
import androidx.lifecycle.lifecycleScope
import app.drawables.MosaicDrawable
import preview.PreviewBinding
import app.ui.dialog.SizeTextWatcher
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PreviewActivity : HiltActivity(3) {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding:PreviewBinding
    /**
     * Holds the name text, not a file path: it comes from NAME_ON_VIDEO or from nameInput when an
     * avatar is picked.
     */
    var imagePath: String? = null

    /**
     * Avatar URI as a string, from AVATAR_ON_VIDEO, a picked image or the request-69 result.
     */
    var outputUri: String?=null

    /**
     * Dereferenced with !! in loadCircleBitmap and playPreviewSequence, so a null value there
     * throws NullPointerException.
     */
    var controller: MosaicDrawable? = null
    private var circularBitmap: Bitmap? = null
    /**
     * -1 means the launching intent had no "wid" extra; any other value shows an interstitial ad
     * in onCreate.
     */
    @JvmField var widgetId: Int = -1
    /**
     * Loop flag for playPreviewSequence, cleared in finish.
     */
    private var isPlaying = true
    val viewModel: PreviewViewModel by viewModels()
    var photoUrl: String? = null
    var displayName: String? = null
    val success = MutableLiveData<LottieComposition?>()
    /**
     * Registered as a field initializer so it exists before the activity starts; cancelled picks
     * or results without a data URI never reach onAvatarPicked.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { onAvatarPicked(it.toString()) }
    }
    /**
     * Built on first use, passing pickLauncher for the helper to launch.
     */
    val lazyHelper by lazy { ImagePickerHelper(this, null, pickLauncher) }

    override fun finish() {
        super.finish()
        // Mirrors the enter transition set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        isPlaying = false
    }

    /**
     * Loads url as a software ARGB_8888 bitmap, which a software Canvas can draw. A failed load
     * leaves the avatar unchanged, and a drawable that is not a BitmapDrawable throws
     * ClassCastException at the cast.
     */
    suspend fun loadCircleBitmap( url:String) {
        val loader = Coil.imageLoader(KnittingApp.instance!!)
        val request = ImageRequest.Builder(KnittingApp.instance!!)
            .data(url)
            .allowRgb565(false)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        if (result is SuccessResult) {
            val drawable = result.drawable as BitmapDrawable
            val original = drawable.bitmap
            // The output is always 240×240; a 480×320 source is scaled into that square without
            // keeping its aspect ratio.
            val size = 240
            circularBitmap =
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(circularBitmap!!)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // The opaque disc is drawn first so SRC_IN keeps source pixels only inside it, leaving
            // the corners transparent; switching the mode before the disc would draw nothing.
            canvas.drawCircle(
                size / 2f,
                size / 2f,
                size / 2f,
                paint
            )
            paint.xfermode =
                PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val dst = Rect(0, 0, size, size)
            // A null source rect scales the whole bitmap into dst.
            canvas.drawBitmap(original, null, dst, paint)
            controller!!.avatarBitmap = circularBitmap
        }
    }

    /** Starts loading the avatar at url (LoadUserCoroutine); the controller must be set. */
    fun loadAvatar(url: String) {
        lifecycleScope.launch(Dispatchers.IO) { loadCircleBitmap(url) }
    }

    /** A picked image becomes the avatar shown on the video and is saved for the next export. */
    private fun onAvatarPicked(uri: String) {
        outputUri = uri
        imagePath = binding.nameInput.text.toString()
        PreviewViewBinder(this).bind()
        // The avatar is saved only when a controller exists.
        if (controller != null) {
            lifecycleScope.launch(Dispatchers.IO) { AvatarSaver(this@PreviewActivity, uri).save() }
        }
    }

    companion object {
        /** The avatar at url for the activity's controller (AvatarSaver); a null url loads nothing. */
        @JvmStatic
        suspend fun loadCircleBitmap(activity: PreviewActivity, url: String?) {
            if (url != null) activity.loadCircleBitmap(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the slide-in applies to this activity's entry.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        Firebase.analytics.run {

        }
        binding = PreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(R.string.nav_share)
        intent.getIntExtra(
            "wid",
            -1
        ).also{
            widgetId = it
        }
        with(binding){
            // Shared listener classes act on the index argument: 0 for the image and 1 for export.
            previewImage.setOnClickListener(PreviewClickListener(this@PreviewActivity, 0))
            // The export button starts disabled.
            exportButton.isEnabled = false
            exportButton.setOnClickListener(PreviewClickListener(this@PreviewActivity, 1))
            nameInput.addTextChangedListener(SizeTextWatcher(this@PreviewActivity, 2))
            radioGroup.setOnCheckedChangeListener(PreviewCheckListener(this@PreviewActivity, 0))
        }
        // The name and avatar saved with the last export come first; LoadUserCoroutine keeps them.
        ViewBinder.preferences().run {
            // displayName and photoUrl keep these first-loaded values, while imagePath and
            // outputUri change with later edits and picks.
            imagePath = getString("NAME_ON_VIDEO", null)
            displayName = imagePath
            outputUri = getString("AVATAR_ON_VIDEO", null)
            photoUrl = outputUri
        }
        // Loads the work into the controller, then the user, then replays it in the preview.
        lifecycleScope.launch{
            // Runs on the main dispatcher in lifecycleScope and gets this coroutine's scope, so
            // its work is cancelled when the activity is destroyed.
            PreviewImageLoader(this@PreviewActivity).load(this)
        }
        if (widgetId != -1) {
            KnittingApp.instance!!.showInterstitialAd(this, null)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the share screen: the replay, cancelled for the export, goes on.
        lifecycleScope.launch { DelayedUnlock(this@PreviewActivity).unlock() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing if no avatar was ever loaded.
        circularBitmap?.recycle()
    }

    // Replays the preview animation until the activity is finishing.
    suspend fun playPreviewSequence() {
        // Each pass replays from reset2. A cancel between stages waits 100 ms and restarts the
        // pass rather than resuming it.
        while (isPlaying) {
            if(controller!!.cancelled) {
                delay(100)
                continue
            }
            controller!!.reset2()
            controller!!.animateReveal()
            controller!!.animateStart()
            controller!!.animateSelect(0) {}
            controller!!.animateFocus()
            // These flags are set after the opening animations and before the single tickFrame.
            controller!!.hideOverlay=true
            controller!!.drawAll=false
            controller!!.lowDetail=true
            controller!!.tickFrame()
            if(controller!!.cancelled){
                delay(100)
                continue
            }
            controller!!.runTutorial()
            if(controller!!.cancelled){
                delay(100)
                continue
            }
            // Fixed pauses: 400 ms before the fit and 500 ms before the zoom.
            delay(400)
            controller!!.animateFit()
            controller!!.fitToScreen = true
            if(controller!!.cancelled){
                delay(100)
                continue
            }
            delay(500)
            controller!!.animateZoomIn()
                // 0..24 is 25 steps of 200 ms, so the zoomed view holds for up to 5 seconds unless
                // cancelled.
                for (i in 0..24) {
                    if(controller!!.cancelled) break
                    delay(200)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow acts like back, so finish runs its exit transition.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("Knitting","$resultCode-----------onActivityResult------------$requestCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and only for request code 69.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                69 -> {
                    // The returned URI is shown directly in previewImage and is also cut into the
                    // circular avatar.
                    data!!.getParcelableExtra<Uri?>("Cross_Stitch.OutputUri").toString().also{ ituir->
                        outputUri = ituir
                        binding.previewImage.also{
                            Coil.imageLoader(it.context).enqueue(
                                ImageRequest.Builder(it.context).data(ituir).target(
                                    it
                                ).build()
                            )
                        }
                        lifecycleScope.launch(
                            Dispatchers.IO
                        ) {
                            loadCircleBitmap(ituir)
                        }
                    }
                }
            }
        }
    }
}
