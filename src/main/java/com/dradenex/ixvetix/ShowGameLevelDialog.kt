/*
 * Closes the pending progress dialog and shows a level picker sized to the bitmap. The picker's
 * completion handler receives the activity, the bitmap, both array references and the optional
 * work.
 */
package com.dradenex.ixvetix

import android.app.ProgressDialog
import android.graphics.Bitmap
import app.ui.dialog.LevelPickerDialog
import com.dradenex.ixvetix.model.Work
import kotlin.jvm.internal.Ref

class ShowGameLevelDialog(private val progressDialogRef: Ref.ObjectRef<*>, private val activity:KnittingActivity,
                          private val bitmap:Bitmap, private val firstRef:Ref.ObjectRef<BooleanArray?>, private val secondRef:Ref.ObjectRef<ByteArray?>,
                          private val work:Work?) {
    /**
     * progressDialogRef must hold a ProgressDialog or null, because any other element makes the
     * cast fail.
     */
    operator fun invoke() {
        (progressDialogRef.element as ProgressDialog?)?.dismiss()
        val model = activity.viewModel
        val width = bitmap.width
        val height = bitmap.height
        // The chosen level starts the conversion of the picture into a pattern.
        val dialog = LevelPickerDialog(model, width, height, SyncCompletionHandler(activity, bitmap, firstRef, secondRef, work))
        // Any exception while showing the picker finishes the activity, so it is not left open
        // without a dialog.
        try {
            dialog.show(activity.supportFragmentManager, "GameLevelDialog")
        } catch (e: Exception) {
            activity.finish()
        }
    }
}
