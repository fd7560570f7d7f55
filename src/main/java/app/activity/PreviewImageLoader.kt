/*
 * Builds the preview's MosaicDrawable controller from the stored work for the activity's widget,
 * or from a bundled sample work when none is found. The work's image comes from Firebase Storage
 * or from its own path. Further sample images are added to the controller's previewBitmaps. The
 * main image is then scaled, smoothed and handed to the controller to set up its pixels and tiles.
 * Finally it loads the splash animation, starts user loading in the background, and waits for the
 * enable step on the main thread.
 */
package app.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import app.brush.EventDispatcher
import app.db.migration.AppAccess
import app.drawables.MosaicDrawable
import app.image.BitmapSmoother
import app.storage.ImageLoaderHolder
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.LottieCompositionFactory
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.model.Work
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewImageLoader(private val activity: PreviewActivity) {
    /**
     * load returns early, with no controller set, if the Firebase image cannot be decoded as a
     * bitmap.
     */
    suspend fun load(scope: CoroutineScope) {
        // falls back to a bundled sample work when none is stored
        val work = withContext(Dispatchers.IO) {
            // The database read runs on the IO dispatcher.
            WorkLoader(activity.viewModel, activity.widgetId).load()
        } ?: Work(
            wid = -1,
            picPath = "file:///android_asset/editor/editor43.jpg",
            width = 160,
            height = 116,
            pattern = 32
        )
        val bitmap = if (work.useFirebaseSrcPath() && KnittingApp.sessionTag != null || work.picPath.startsWith("gs://", true)) {
            val storageRef = Firebase.storage.reference.child(work.firebaseSrcPath())
            // This loader comes from ImageLoaderHolder, unlike the activity's default loader used
            // for local paths.
            val imageLoader = ImageLoaderHolder.getImageLoader(activity)
            // Hardware bitmaps are disabled in every request here so the pixels can be read and
            // scaled below. Loading stops here if the decoded drawable is not a BitmapDrawable.
            val request = ImageRequest.Builder(activity)
                .data(storageRef)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .allowHardware(false)
                .build()
            (imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap ?: return
        } else {
            val request = ImageRequest.Builder(activity)
                .data(work.picPath)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .allowHardware(false)
                .build()
            // Local and asset paths go through the activity's default Coil loader.
            val imageLoader = activity.imageLoader
            (imageLoader.execute(request).drawable as BitmapDrawable).bitmap
        }
        // A new controller replaces any previous one and is sized from the work's pattern, width
        // and height.
        activity.controller = MosaicDrawable(
            activity.resources,
            work.pattern,
            720, 720,
            work.width, work.height,
            20,
            EventDispatcher(activity, 2)
        )
        // The work's own bitmap is added first, ahead of the samples.
        activity.controller!!.previewBitmaps.add(bitmap)
        // Each sample is requested at 400 by 400 in ARGB_8888, so its pixels stay readable.
        for (path in listOf(
            "file:///android_asset/editor/editor64.jpg",
            "file:///android_asset/editor/editor63.jpg",
            "file:///android_asset/editor/editor57.jpg",
            "file:///android_asset/editor/editor54.jpg",
            "file:///android_asset/editor/editor53.jpg",
            "file:///android_asset/editor/editor52.jpg",
            "file:///android_asset/editor/editor49.jpg",
            "file:///android_asset/editor/editor40.jpg",
            "file:///android_asset/editor/editor19.jpg"
        )) {
            val request = ImageRequest.Builder(activity)
                .data(path)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .allowHardware(false)
                .size(400, 400)
                .build()
            val imageLoader = activity.imageLoader
            // A sample that fails to load is left out rather than stopping the preview.
            (imageLoader.execute(request).drawable as? BitmapDrawable)?.let { activity.controller!!.previewBitmaps.add(it.bitmap) }
        }
        // Non-null is safe to assume here, since the controller was assigned above.
        val ctrl = activity.controller!!
        try {
            ctrl.orgBmp = bitmap
            // The original is resized to exactly the controller's cols by rows, with filtering.
            val scaled = Bitmap.createScaledBitmap(bitmap, ctrl.cols, ctrl.rows, true)
            val smoother = BitmapSmoother()
            // This clamps 32 into the range 8 to 256, so the radius is 32.
            smoother.radius = minOf(maxOf(32, 8), 256)
            smoother.enabled = true
            // The smoother returns a pixel array, and this bitmap is built with the scaled image's
            // width and height.
            val smoothed = Bitmap.createBitmap(smoother.smooth(scaled), scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
            // createBitmap from a pixel array gives an immutable bitmap, so a mutable copy is
            // stored for the controller.
            val mutable = smoothed.copy(scaled.config!!, true)
            ctrl.pixelBitmap = mutable
            // createScaledBitmap may return the source itself, so scaled is recycled only when it
            // differs from orgBmp.
            if (scaled != ctrl.orgBmp) scaled.recycle()
            if (smoothed != mutable && smoothed != ctrl.orgBmp) smoothed.recycle()
            ctrl.embroideryPattern = (ctrl.resources.getDrawable(R.drawable.embroidery, null) as BitmapDrawable).bitmap
            // initPixels, buildTileBitmap and updateDone run only after pixelBitmap and
            // embroideryPattern are set, and ready is set last.
            ctrl.initPixels()
            ctrl.buildTileBitmap()
            ctrl.updateDone()
            ctrl.ready = true
        } catch (e: Exception) {
            // a failure while preparing the bitmaps leaves the preview not ready
            Log.e("PreviewImageLoader", "Preview bitmap preparation failed", e)
        }
        // The splash composition is parsed synchronously, on whatever dispatcher calls load.
        activity.success.value = LottieCompositionFactory.fromAssetSync(AppAccess.context(), "splash.json").value
        // User loading is launched in the caller's scope and is not awaited.
        scope.launch(Dispatchers.IO) { LoadUserCoroutine(activity).invoke(this) }
        // load does not return until EnableDelayCoroutine finishes on the main thread.
        withContext(Dispatchers.Main) { EnableDelayCoroutine(activity).invoke(this) }
    }
}
