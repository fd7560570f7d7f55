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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.drawables.MosaicDrawable
import app.share.ShareBinding
import app.ui.dialog.SizeTextWatcher
import app.util.AppHelper
import coil.Coil
import app.request.ImageRequest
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
class PreviewActivity : AppCompatActivity() {
    lateinit var binding:ShareBinding
    var imagePath: String? = null

    var outputUri: String?=null

    private var controller: MosaicDrawable? = null
    private var circularBitmap: Bitmap? = null
    private var widgetId: Int = -1
    private var isPlaying = true
    private val viewModel: PreviewViewModel by viewModels()

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        isPlaying = false
    }

    /**
     * Fetches the image at url, masks it to a 240x240 circle and hands it to the controller as the
     * avatar. Nothing changes unless the load succeeds. The controller must already be set when
     * this runs.
     */
    private suspend fun loadCircleBitmap( url:String) {
        val loader = Coil.imageLoader(KnittingApp.instance)
        val request = ImageRequest.Builder(KnittingApp.instance)
            .data(url)
            .allowRgb565(false)
            .build()
        val result = loader.execute(request)
        if (result is SuccessResult) {
            val drawable = result.drawable as BitmapDrawable
            val original = drawable.bitmap
            val size = 240
            circularBitmap =
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(circularBitmap!!)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // The opaque circle is drawn first so the SRC_IN pass below has alpha to mask against.
            canvas.drawCircle(
                size / 2f,
                size / 2f,
                size / 2f,
                paint
            )
            // With SRC_IN, the image is kept only where the circle left alpha, so the corners stay
            // transparent.
            paint.xfermode =
                PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val dst = Rect(0, 0, size, size)
            // A null source rect scales the whole image into 240x240, so non-square images are
            // stretched.
            canvas.drawBitmap(original, null, dst, paint)
            controller!!.avatarBitmap = circularBitmap
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This transition runs the other way from the one in finish().
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right)
        super.onCreate(savedInstanceState)
        Firebase.analytics.run {

        }
        binding = ShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(R.string.nav_share)
        // -1 means no widget id was passed; the interstitial further down shows only when one was.
        intent.getIntExtra(
            "wid",
            -1
        ).also{
            widgetId = it
        }
        with(binding){
            imageView.setOnClickListener{
                // With no output yet, the tap opens RecentActivity. Otherwise it asks
                // AvatarActivity for a result under request code 69.
                if (outputUri == null) {
                    startActivity(Intent(this@PreviewActivity, RecentActivity::class.java))
                } else {
                    val intent = AvatarActivity.createAvatarActivityIntent(this@PreviewActivity)
                    startActivityForResult(intent, 69)
                }
            }
            shareText.isEnabled = false
            shareText.setOnClickListener{
                if(outputUri == null){
                    AppHelper.toast(this@PreviewActivity, this@PreviewActivity.getString(R.string.share_avatar))
                } else {
                    PrefAccess.getCache()?.toDelete = true
                    // The read grant lets the receiving app open the shared content URI.
                    startActivity(
                        Intent.createChooser(
                            Intent()
                                .setAction(Intent.ACTION_SEND)
                                .setDataAndType(Uri.parse(outputUri), MediaType.IMAGE_PNG)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                .putExtra(Intent.EXTRA_STREAM, Uri.parse(outputUri)),
                            "Share"
                        )
                    )
                }
            }
            nameInput.addTextChangedListener(SizeTextWatcher(this@PreviewActivity))
            typeGroup.setOnCheckedChangeListener{ _, checkedId ->
                PrefAccess.getCache()?.run{
                    // Any other id, including -1 when the group is cleared, falls to
                    // ROUNDED_SQUARE.
                    shape = when (checkedId) {
                        R.id.square -> Shape.SQUIRCLE
                        R.id.rounded -> Shape.CIRCLE
                        else -> Shape.ROUNDED_SQUARE
                    }
                }
            }
        }
        lifecycleScope.launch{
            // Set before loadCircleBitmap and playPreviewSequence, which both dereference
            // controller with !!.
            controller = binding.knitting.controller
            if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                binding.knitting.avatarController = null
                binding.knitting.repeatMode = true
                binding.knitting.text = "COMING SOON!"
            } else {
                binding.knitting.avatarController = (".- ..- -.- - .. ... -.-. --- -.-  .... -.--  .-. --- .-.. .- .---.  .... -.--").split("  ").random()
                binding.knitting.repeatMode = false
                loadCircleBitmap(
                    "https://avatars.example/preview.png"
                )
                binding.knitting.text = "SAMPLE USER"
            }
            // Suspends for as long as the loop runs. lifecycleScope cancels it at the next delay
            // once the activity is destroyed.
            playPreviewSequence()
        }
        if (widgetId != -1) {
            KnittingApp.instance.showInterstitialAd(this, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the 240*240*4 = 230,400 bytes of pixels.
        circularBitmap?.recycle()
    }

    // Replays the preview animation until the activity is finishing.
    private suspend fun playPreviewSequence() {
        // isPlaying is cleared only in finish().
        while (isPlaying) {
            // While cancelled, this polls every 100 ms. Each later check sends a cancelled pass
            // back to the top rather than on to the next step.
            if(controller!!.cancelled) {
                delay(100)
                continue
            }
            controller!!.reset2()
            controller!!.animateReveal()
            controller!!.animateStart()
            controller!!.animateSelect(0) {
                // The check stops a late callback from going back a second time after finish().
                if (isPlaying) {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            controller!!.animateFocus()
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
            delay(400)
            controller!!.animateFit()
            controller!!.fitToScreen = true
            if(controller!!.cancelled){
                delay(100)
                continue
            }
            delay(500)
            controller!!.animateZoomIn()
                // Waits 25 * 200 ms = 5 s before replaying, cut short if cancelled.
                for (i in 0..24) {
                    if(controller!!.cancelled) break
                    delay(200)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("Knitting","$resultCode-----------onActivityResult------------$requestCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 69 matches the AvatarActivity request made from the image tap.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                69 -> {
                    data!!.getParcelableExtra<Uri?>("Cross_Stitch.OutputUri").toString().also{ ituir->
                        outputUri = ituir
                        binding.imageView.also{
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
