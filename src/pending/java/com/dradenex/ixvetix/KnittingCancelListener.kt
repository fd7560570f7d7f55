package com.dradenex.ixvetix

import android.content.DialogInterface
import com.facebook.internal.Q_2

class KnittingCancelListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        // kind picks the target type: 0 expects a KnittingActivity, and any other value casts
        // target to Q_2.
        when (kind) {
            0 -> {
                val activity = target as KnittingActivity
                activity.viewModel.showLabelsLiveData.k(true)
            }
            else -> {
                val dialog = target as Q_2
                dialog.cancel()
            }
        }
    }
}
