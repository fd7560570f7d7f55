/*
 * Builds the quantized pattern bitmap, hands it to the knitting view, and then records whether the
 * work's knitting file must be regenerated. When a work exists, it quantizes against that work.
 * Otherwise it first saves a new work with the requested size and mode, quantizes from that, and
 * may use up a free custom pattern. Results leave through the shared Ref holders: zoom gets the
 * value returned by initPattern and needsRegen gets the file check, so callers read them once
 * invoke finishes.
 */
package com.dradenex.ixvetix

import android.graphics.Bitmap
import com.dradenex.ixvetix.model.Work
import kotlinx.coroutines.CoroutineScope
import app.ui.ViewBinder
import java.io.File
import kotlin.jvm.internal.Ref

class DrawPatternLambda(
    val work: Work?,
    val activity: KnittingActivity,
    val width: Int,
    val height: Int,
    val mode: Int,
    val bitmap: Bitmap,
    val zoom: Ref.IntRef,
    val flags: BooleanArray?,
    val pixels: ByteArray?,
    val needsRegen: Ref.BooleanRef
) {

    suspend fun invoke(scope: CoroutineScope): Unit? {
        val holder = Ref.ObjectRef<Bitmap?>()
        if (work != null) {
            holder.element = KnittingActivity.createQuantizedBitmap(
                activity,
                work,
                bitmap,
                width,
                height,
                mode
            )
        } else {
            // The saved work is used only for quantizing and is not kept in work, so the null
            // check further down still takes the early return.
            holder.element = activity.saveWork(width, height, mode).let { newWork: Work ->
                KnittingActivity.createQuantizedBitmap(
                    activity,
                    newWork,
                    bitmap,
                    width,
                    height,
                    mode
                )
            }
            // Only a new pattern made at the bitmap's own size uses up a free custom pattern.
            if (bitmap.width == width && bitmap.height == height) {
                val editor = ViewBinder.prefs()
                // Defaults to 5 when the key was never written. Because of the check below, the
                // counter stops at zero and never goes negative.
                val times = editor.getInt("free_custom_pattern_times", 5)
                if (times > 0) {
                    ViewBinder.prefs().apply {
                        putInt("free_custom_pattern_times", times - 1)
                        apply()
                    }
                }
            }
        }
        val genPause: Bitmap? = holder.element
        if (genPause != null) {
            // Set only when quantizing produced a bitmap; if it returned null, zoom keeps its
            // earlier value.
            zoom.element = (activity.binding.knittingView.initPattern(
                bitmap,
                genPause,
                mode,
                flags,
                pixels
            ))
        }
        // For a newly saved pattern this returns null instead of Unit and leaves needsRegen
        // unchanged.
        if (work == null) {
            return null
        }
        val createTime = work.knittingPath
        // True when the work has no knitting path or the file at that path is missing. For
        // example, a stored path whose file was deleted gives true.
        val needs = !(createTime != null && File(createTime).exists())

        needsRegen.element = needs
        return Unit
    }

}
