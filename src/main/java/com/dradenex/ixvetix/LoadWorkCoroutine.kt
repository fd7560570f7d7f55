/*
 * Loads a saved work for the knitting screen and prepares the UI for it. The heavy steps run in
 * the caller's context, and each UI step is switched to Main. The steps run in order: display
 * flags are applied, the work is chosen and its bitmap loaded, the saved progress is copied into
 * the view model, and then either the level dialog is shown or the image is processed. The final
 * load lambda always runs afterwards, even if the load fails.
 */
package com.dradenex.ixvetix

import android.util.Log
import com.dradenex.ixvetix.model.Work
import kotlin.jvm.internal.Ref
import app.ui.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadWorkCoroutine(
    private val activity: KnittingActivity, private val resultRef: Ref.ObjectRef<Any?>
): suspend () -> Unit {
    override suspend operator fun invoke() {
        try {
            // The defaults are true, true and false. The flags are applied before the work is
            // loaded.
            val showHintOnce = ViewBinder.getBoolean("fill_effect1", true)
            val showEncourage = ViewBinder.getBoolean("sound_effect", true)
            val hideUnknownLabel = ViewBinder.getBoolean("hide_blue_btn", false)
            withContext(Dispatchers.Main) {
                (ApplyKnittingFlagsCoroutine(activity, showHintOnce, showEncourage, hideUnknownLabel, null) as suspend CoroutineScope.() -> Any?)(this)
            }
            val model = activity.viewModel
            // A restored model gets no work. A workId other than null or -1 is looked up by id.
            // Otherwise the latest work for picPath is used, and a null picPath throws into the
            // catch below.
            val work = if (model.restored) {
                null
            } else if (model.workId != null && model.workId != -1) {
                val id = model.workId!!
                val lStore = model.repository.dao
                lStore.getWork(id)
            } else {
                model.repository.findLatestByPicPath(model.picPath!!)
            }
            val bitmap = KnittingActivity.loadSourceBitmap(activity, work)
            // False for a missing or unfinished work, so the knitting view stays editable.
            val isFinished = work?.finished == true
            model.hasSelection = isFinished
            activity.binding.knittingView.setReadonly(isFinished)
            // Both arrays stay null when there is no work.
            val canvas = Ref.ObjectRef<BooleanArray?>()
            canvas.element = work?.booleanArrayData
            val resourcesId = Ref.ObjectRef<ByteArray?>()
            resourcesId.element = work?.byteArrayErrorData
            if (work != null) {
                model.workId = work.wid!!
                model.startTime = work.createTime
                model.collectCards = work.collectCards
                // Paint and bomb counts are restored only for unfinished work. postValue is used
                // because, unlike setValue, it may be called off the main thread.
                if (!isFinished) {
                    model.paintingsCount.postValue(work.paintings)
                    model.bombsCount.postValue(work.bombs)
                }
                model.initLuckyPoints = work.initLuckyPoints
                model.drawLuckyPoints = work.drawLuckyPoints
                model.level = work.pattern
                val handler = activity.handler
                // Removing any pending message 1 first keeps at most one queued.
                handler.removeMessages(1)
                handler.sendEmptyMessage(1)
            }
            // Without a work, the level dialog is shown on Main with a null work. With a work, the
            // image is processed here and the progress is updated on Main.
            if (work == null) {
                withContext(Dispatchers.Main) { ShowGameLevelDialog(resultRef, activity, bitmap, canvas, resourcesId, work).invoke() }
            } else {
                val width = work.width
                val height = work.height
                // Palette size: 32, 64 or 128 depending on the number of colors
                var colorPaletteSize = work.colorCount.let { if (it > 32) { if (work.colorCount > 64) 128 else 64 } else 32 }
                KnittingActivity.processWorkImage(activity, bitmap, width, height, colorPaletteSize, canvas.element, resourcesId.element, work)
                withContext(Dispatchers.Main) { activity.progressUpdate(work, resultRef) }
            }
        } catch (err: Exception) {
            // Any exception is logged and the fail lambda runs on Main. Nothing is rethrown, so
            // the final step still runs.
            Log.e("Knitting", err.message, err)
            withContext(Dispatchers.Main) {
                (LoadImageFailLambda(activity, null) as suspend CoroutineScope.() -> Any?)(this)
            }
        }
        // This runs after both success and failure. The flags are read again rather than reused
        // from above.
        val playSound = ViewBinder.getBoolean("sound_effect", true)
        val showUnknown = ViewBinder.getBoolean("hide_blue_btn", false)
        withContext(Dispatchers.Main) {
            (KnittingLoadLambda(activity, playSound, showUnknown, null) as suspend CoroutineScope.() -> Any?)(this)
        }
    }
}
