package com.dradenex.ixvetix

import android.content.DialogInterface

class KnittingCancelListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        // kind picks the target type: 0 expects a KnittingActivity, and any other value casts
        // target to a Dialog.
        when (kind) {
            0 -> {
                val activity = target as KnittingActivity
                activity.viewModel.showLabelsLiveData.value = true
            }
            else -> {
                val dialog = target as android.app.Dialog
                dialog.cancel()
            }
        }
    }
}
