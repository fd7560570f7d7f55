@file:Suppress("UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.brush

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.model2.HomeCategory
import guide.TutorialBuilder
import app.drawables.MosaicDrawable
import board.BoardCell
import app.export.VideoExporter
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.RewardListener
import com.dradenex.ixvetix.activity.CategoryActivity
import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.dradenex.ixvetix.ui.view.VideoPreview
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.dradenex.sudoku.ui.game.GameViewModel
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
/* imports of the disabled else branch (kotlinx-coroutines internals)
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
*/
import kotlinx.coroutines.launch

/**
 * kind selects the branch, and target, view and picture are cast to that branch's types, so a
 * wrong pairing throws ClassCastException.
 */
class EventDispatcher(val target: Any, val kind: Int) : (Any?, Any?) -> Any? {

    override operator fun invoke(view: Any?, picture: Any?): Any? = when (kind) {
        0 -> {
            (target as PictureViewHolder).pictureClickListener.invoke(view as View, picture as Picture)
            Unit
        }

        1 -> {
/* kind 1: no caller; PicturePickerDialogFragment exists in no version here
            val selected = picture as Picture
            val dialog = target as PicturePickerDialogFragment
            (dialog.viewModel.value as PixelEditorViewModel).errorMessage.setValue(
                Uri.parse(
                    selected.absoluteSrcPath
                )
            )
            dialog.dismiss()
*/
            Unit
        }

        2 -> {
            ((target as PreviewActivity).binding.recyclerView as VideoPreview).invalidate()
            Unit
        }

        3 -> {
            val anchorView = view as View
            val activity = target as KnittingActivity
            TutorialBuilder(activity).also { tutorialBuilder ->
                tutorialBuilder.id = "SelectLetterGuide"
                tutorialBuilder.title = activity.getString(2131951775)
                tutorialBuilder.body = activity.getString(2131951762)
                tutorialBuilder.shape = 3
                tutorialBuilder.anchor = anchorView
                tutorialBuilder.gravity = 1
                tutorialBuilder.typeface = Typeface.DEFAULT_BOLD
                tutorialBuilder.textSize = 14
                tutorialBuilder.padding = 16
                // Only this guide gets a reward listener; the pattern guide has none.
                tutorialBuilder.listener = RewardListener(activity, 1)
            }.build().show()
            Unit
        }

        4 -> {
            val event = picture as Lifecycle.Event
            val viewModel = target as GameViewModel
            // Only resume, pause and destroy act here; other lifecycle events are ignored.
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.startTimer()
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.stopTimer()
                    viewModel.selectCell(BoardCell(-1, -1, 0))
                }

                Lifecycle.Event.ON_DESTROY -> viewModel.stopTimer()
                else -> {}
            }
            Unit
        }

        5 -> {
            val clickedView = view as View
            val clicked = picture as Picture
            val activity = target as FreePicturesActivity
            // Pictures with id 0 are ignored. A click within 1000 ms of the last accepted one is
            // dropped, so a click at 1500 ms after one at 1000 ms does nothing.
            if (clicked.id != 0 && System.currentTimeMillis() - activity.lastUpdateId > 1000) {
                activity.lastUpdateId = System.currentTimeMillis()
                // Opening runs on the IO dispatcher, off the main thread.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    app.gallery.ImportDialogCoroutine(activity, clicked, clickedView)(this)
                }
            }
            Unit
        }

        // Reads the referenced element at call time, not when this dispatcher was built.
        6 -> (target as Ref.ObjectRef<*>).element

        7 -> {
            val anchorView = view as View
            val fragment = target as HomeFragment
            TutorialBuilder(fragment.requireActivity()).also {
                it.id = "SelectPatternGuide"
                it.title = fragment.getString(2131951763)
                it.body = fragment.getString(2131951764)
                it.step = 2
                it.shape = 2
                it.anchor = anchorView
                it.gravity = 1
                it.typeface = Typeface.DEFAULT_BOLD
                it.textSize = 13
                it.padding = 16
            }.build().show()
            Unit
        }

        8 -> {
            val itemView = view as View
            val index = picture as Int
            // Index 1 opens the free pictures screen. Any other index reads that list position, so
            // the list needs an entry there.
            if (index == 1) {
                val intent = Intent(itemView.context, FreePicturesActivity::class.java)
                itemView.context.startActivity(intent)
            } else {
                itemView.context.startActivity(
                    Intent(itemView.context, CategoryActivity::class.java).apply {
                        putExtra("cid", (target as List<HomeCategory>)[index].categoryId)
                        putExtra(
                            "name",
                            target[index].localizedName(itemView.context)
                        )
                    },
                )
            }
            Unit
        }

        9 -> {
            val counts = target as HashMap<Int, Int>
            val firstCount = counts[view as Int] ?: 0
            val secondCount = counts[picture as Int] ?: 0
            // Sorts keys by descending count, with a missing key counting as 0. With {1=5, 2=3},
            // comparing 1 and 2 gives 3.compareTo(5) = -1, so 1 sorts first.
            secondCount.compareTo(firstCount)
        }

        10 -> {
            val first = view as Point
            val second = picture as Point
            val drawable = target as MosaicDrawable
            // Pixels are row-major. Point (2, 3) with 10 columns reads pixels[32], and a color
            // missing from indexByColor gets index 0.
            val firstColor = drawable.pixels!![first.y * drawable.cols + first.x]
            val secondColor = drawable.pixels!![second.y * drawable.cols + second.x]
            val firstIndex = drawable.indexByColor[firstColor] ?: 0
            val secondIndex = drawable.indexByColor[secondColor] ?: 0
            // Orders by color index first, then by row, then by column.
            if (firstIndex == secondIndex) {
                if (first.y == second.y) compareValues(first.x, second.x) else compareValues(first.y, second.y)
            } else {
                compareValues(firstIndex, secondIndex)
            }
        }

        11 -> {
            val exporter = target as VideoExporter
            val drawable = view as MosaicDrawable
            val frameIndex = picture as Int
            // The check and increment share the lock, so each new frame is claimed once. An index
            // below frameCount is skipped, and otherwise the count rises by one.
            val shouldSkip = synchronized(exporter.lock) {
                if (frameIndex < exporter.frameCount) true else {
                    exporter.frameCount++
                    false
                }
            }
            if (shouldSkip) {
                Unit
            } else {
                Log.d("Knitting", "${Thread.currentThread().name}==========currentFrameCnt=====$frameIndex=====${exporter.frameCount}")
                // The pooled frame is put back after it is posted.
                val frame = exporter.framePool.take()
                frame.first.drawColor(-1)
                drawable.draw(frame.first)
                // Frames are posted in order: wait until the previous one is done
                while (!exporter.frameQueue.contains(frameIndex - 1)) {
                    Log.d("Knitting", "======finishList not contain====${frameIndex - 1}")
                    // Polls every 10 ms and holds this thread until the previous index arrives.
                    Thread.sleep(10L)
                }
                val recorder = exporter.recorder
                val bitmap = frame.second
                System.currentTimeMillis()
                val canvas = recorder.inputSurface.lockCanvas(null)
                try {
                    val drawStart = System.currentTimeMillis()
                    canvas.drawColor(-1)
                    canvas.drawBitmap(bitmap, null, Rect(0, 0, recorder.width, recorder.height), null)
                    Log.d(
                        "Knitting",
                        "${Thread.currentThread().name}==========nextFrame draw==========" +
                            (System.currentTimeMillis() - drawStart),
                    )
                } finally {
                    // Posting in finally releases the surface even if drawing throws.
                    recorder.inputSurface.unlockCanvasAndPost(canvas)
                }
                exporter.framePool.put(frame)
                exporter.frameQueue.add(frameIndex)
                // Progress is frames over 300 (15 * 20), so 150 frames gives 0.5. Values of 1 or
                // more are not reported.
                val progress = exporter.frameCount.toFloat() / (15.0f * 20)
                if (progress < 1.0f) exporter.progressCallback.invoke(progress)
                Unit
            }
        }

        // else: R8-merged copy of kotlinx-coroutines' SafeCollector.checkContext (flow internals); nothing here
        // builds it, and its access to internal members breaks the JVM backend. Disabled.
        else -> Unit
/*
        else -> {
            // Verifies that an emission comes from the coroutine that collects the flow
            val count = view as Int
            val element = picture as CoroutineContext.Element
            val key = element.key
            val collectElement = (target as SafeCollector<*>).collectContext[key]
            // The walk rises from the emitting job through scope coroutines and stops at the
            // collector's job or at a job that is not a scope coroutine. The emission is valid
            // only if it stops at the collector's job.
            if (key === Job) {
                val collectJob = collectElement as Job?
                var emissionJob: Job? = element as Job
                var emissionParent: Job? = null
                while (emissionJob != null) {
                    if (emissionJob === collectJob || emissionJob !is ScopeCoroutine<*>) {
                        emissionParent = emissionJob
                        break
                    }
                    emissionJob = emissionJob.parentHandle?.parent
                }
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
                    )
                }
                // A matching job is counted only when the collect context has one.
                if (collectJob != null) count + 1 else count
            } else {
                // Other elements must be the very instance in the collect context. Int.MIN_VALUE
                // marks a mismatch.
                if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
*/
    }
}

// The tutorial settings under the names this dispatcher uses for them.
private var TutorialBuilder.id: String?
    get() = guideKey
    set(value) { guideKey = value }
private var TutorialBuilder.body: String?
    get() = contentText
    set(value) { contentText = value }
private var TutorialBuilder.step: Int
    get() = indicatorType
    set(value) { indicatorType = value }
private var TutorialBuilder.shape: Int
    get() = dismissType
    set(value) { dismissType = value }
private var TutorialBuilder.anchor: View?
    get() = targetView
    set(value) { targetView = value }
private var TutorialBuilder.typeface: Typeface?
    get() = titleTypeface
    set(value) { titleTypeface = value }
private var TutorialBuilder.textSize: Int
    get() = contentTextSize
    set(value) { contentTextSize = value }
private var TutorialBuilder.padding: Int
    get() = titleTextSize
    set(value) { titleTextSize = value }
private var TutorialBuilder.listener: TutorialBuilder.GuideListener?
    get() = guideListener
    set(value) { guideListener = value }
