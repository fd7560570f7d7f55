/*
 * Runs an export. It builds a VideoEncoder, a pool of two bitmap and canvas pairs, and a
 * two-thread dispatcher. record() then makes two copies of the MosaicDrawable tied to renderTask
 * and runs the same scripted animation on both in parallel. After both finish, it ends the
 * encoder's input, waits for endOfStream, closes the encoder, reports progress 1.0, recycles the
 * pooled bitmaps and closes the dispatcher.
 */
package app.export

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import app.brush.ActionCallback
import app.brush.EventDispatcher
import app.brush.LambdaDispatcher
import app.db.migration.AppAccess
import app.drawables.MosaicDrawable
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Animates two copies of the drawable and closes the encoder when both finish and the encoder has
 * written its last frame.
 */
class VideoExporter(
    resources: Resources,
    orgDrawable: MosaicDrawable,
    val width: Int, val height: Int,
    hasAudio: Boolean, file: File,
    val progressCallback: ActionCallback
) {
    /**
     * Count of preallocated pairs. It is also framePool's capacity, so the puts in init fill the
     * pool exactly without blocking.
     */
    private val poolSize = 2
    val sourceDrawable: MosaicDrawable
    val lock = Any()
    val framePool = LinkedBlockingQueue<Pair<Canvas, Bitmap>>(poolSize)
    /**
     * A synchronized list that init seeds with -1.
     */
    val frameQueue = Collections.synchronizedList(java.util.ArrayList<Int>())
    val recorder: VideoEncoder;
    var frameCount = 0
    val dispatcher: ExecutorCoroutineDispatcher
    private val renderTask: EventDispatcher

    init {
        sourceDrawable = orgDrawable
        recorder = VideoEncoder(width, height, hasAudio, file!!)
        // Each pair is width × height ARGB_8888 at 4 bytes per pixel; for example, 720 × 1280
        // costs about 3.7 MB per bitmap.
        for (i in 0 until poolSize) {
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            val buf = Pair(c, bmp)
            framePool!!.put(buf)
        }
        frameQueue!!.add(-1)
        // Two threads, so both animate calls in record can run at the same time.
        dispatcher = Executors.newFixedThreadPool(2).asCoroutineDispatcher()
        renderTask = EventDispatcher(this, 11)
    }

    /**
     * Plays a fixed sequence of animation calls on one copy. The two tickFrame loops run 400 and
     * 500 thousandths of stepCount, rounded down: a stepCount of 1000 gives 400 and 500 ticks, and
     * a stepCount of 2 gives none.
     */
    private suspend fun animate(kdl: MosaicDrawable?) {
        kdl!!.animateReveal()
        Log.d("Knitting", "end=============tapAnim=================");
        kdl!!.animateStart()

        kdl!!.animateSelect(0, LambdaDispatcher(kdl, 21))
        kdl!!.animateFocus()
        kdl!!.hideOverlay = true
        kdl!!.drawAll = false
        Log.d("Knitting", "end=============postZoomin=================")
        kdl!!.lowDetail = true
        Log.d("Knitting", "end=============postShowCurrentScreen=================")
        kdl!!.runTutorial()
        var endFrame = 400L * kdl!!.stepCount / 1000
        Log.d("Knitting", "end=============postClearCurrentScreen=================")
        for (i in 0 until endFrame) kdl!!.tickFrame()
        Log.d("Knitting", "end=============postShowCurrentScreen=================")
        kdl!!.animateFit()
        Log.d("Knitting", "end=============animFitToScreenWithKeyboard=================")
        kdl!!.fitToScreen = true
        endFrame = 500L * kdl!!.stepCount / 1000
        for (i in 0 until endFrame) kdl!!.tickFrame()
        Log.d("Knitting", "end=============postShowCurrentScreen=================")
        val splashFile = LottieCompositionFactory.fromAssetSync(AppAccess.context(), "splash.json")
        val composition = splashFile.value
        val splashDrawable = LottieDrawable()
        splashDrawable!!.setComposition(composition)
        kdl!!.animateZoomIn()
    }

    /**
     * Defined on CoroutineScope so the async is a child of the caller's scope. d animates in e
     * while d2 animates in withContext, and e.await rethrows any failure from d.
     */
    suspend fun CoroutineScope.record() {
        val d = sourceDrawable!!.copy(width, height, renderTask!!)
        val d2 = sourceDrawable!!.copy(width, height, renderTask!!)
        // Both copies are animated in parallel on the render dispatcher
        val e = async(dispatcher!!) { animate(d) }
        withContext(dispatcher!!) { animate(d2) }
        e.await()
        try {
            // With surface input, this makes the codec emit an end-of-stream buffer after the
            // frames already queued, and onEncodedBuffer completes endOfStream when it handles
            // that buffer.
            recorder!!.videoEncoder.signalEndOfInputStream()
            // The encoder still holds queued frames: close only after it has written the last one.
            recorder!!.endOfStream.await()
            recorder!!.close()
            progressCallback!!.invoke(1.0f)
            // poll returns null once the pool is empty, which ends the recycling loop.
            while (true) {
                val b = framePool!!.poll() ?: break
                b.second.recycle()
            }
            dispatcher!!.close()
        } catch (e: java.lang.Exception) {
        }
        // These releases run after the try block, whether the cleanup inside it finished or threw.
        d!!.release()
        d2!!.release()
    }
}
