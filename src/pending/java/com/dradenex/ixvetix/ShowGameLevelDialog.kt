package com.dradenex.ixvetix

import android.app.ProgressDialog
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.LevelPickerDialog
import com.dradenex.ixvetix.model.Work
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ShowGameLevelDialog(private val progressDialogRef: Ref.ObjectRef<ProgressDialog>, private val activity:KnittingActivity,
                          private val bitmap:Bitmap, private val firstRef:Ref.ObjectRef<BeanColor>, private val secondRef:Ref.ObjectRef<BeanColor>,
                          private val work:Work) {
    operator fun invoke() {
        // The progress dialog, if any, is dismissed before the picker appears.
        progressDialogRef.element?.dismiss()
        val model = activity.viewModel
        val width = bitmap.width
        val height = bitmap.height
        val dialog = LevelPickerDialog(model, width, height) {
            activity.lifecycleScope.launch {
                // This removes the "_<old levels>-" segment. The name is then rebuilt with the new
                // levels and versionCode plus one.
                val name = work.name.replace("_" + work.levels + "-", "")
                val levels = it.levels
                work.levels = levels
                work.name = "${name}_${levels}-${work.versionCode.plus(1)}"
                firstRef.element?.mll = work.levels
                firstRef.element?.meca = work.eca
                firstRef.element?.mlch = work.lch
            }
        }
        // If showing the picker throws, the activity is finished.
        try {
            dialog.show(activity.supportFragmentManager, "GameLevelDialog")
        } catch (e: Exception) {
            activity.finish()
        }
    }
}
