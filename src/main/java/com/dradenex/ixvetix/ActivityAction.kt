/*
 * Wraps one deferred step of the knitting screen as a no-argument function chosen by kind, so it
 * can be handed to code that expects a callback, such as animateReward. Kinds 0, 4 and any
 * unmatched value show labels only while the view model has a selection. Kind 1 opens the stitch
 * guide dialog. Kinds 2 and 3 start a reward animation and then request a hint or a stitch on the
 * IO dispatcher.
 */
package com.dradenex.ixvetix

import androidx.lifecycle.viewModelScope
import app.game.ui.BeanCallback
import app.ui.dialog.DemoViewDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityAction(activity: KnittingActivity, kind: Int) : () -> Any {

    val activity: KnittingActivity = activity
    val kind: Int = kind

    /**
     * Always returns Unit; the Any return type exists only to fit the () -> Any function type.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                if (activity.viewModel.hasSelection) {
                    activity.viewModel.showLabelsLiveData.value = true
                }
            }
            1 -> {
                DemoViewDialogFragment().show(activity.supportFragmentManager, "StitchGuideDialog")
            }
            2 -> {
                // The animation starts from the current state, or from 0 when the LiveData holds
                // nothing, with 80 as its second argument. giveHint is launched without waiting on
                // viewModelScope, so it can finish before or after the animation.
                activity.binding.knittingView.animateReward(activity.viewModel.stateLiveData.value ?: 0,
                    80, BeanCallback(9))
                activity.viewModel.let { viewModel ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.giveHint()
                    }
                }
            }
            3 -> {
                activity.binding.knittingView.animateReward(activity.viewModel.stateLiveData.value ?: 0,
                    80, BeanCallback(9))
                activity.viewModel.let { viewModel ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.giveStitch()
                    }
                }
            }
            4 -> {
                if (activity.viewModel.hasSelection) {
                    activity.viewModel.showLabelsLiveData.value = true
                }
            }
            else -> {
                if (activity.viewModel.hasSelection) {
                    activity.viewModel.showLabelsLiveData.value = true
                }
            }
        }
        return Unit
    }

}
