/*
 * A no-argument function object in which the type code selects one of eight small actions on two
 * untyped references, thiz and that, and each branch casts them to the types it expects. Several
 * branches remove a finished drawable from a view's collection and redraw its area. The others
 * trigger a game action, show a rewarded ad, request a storage permission, forward an item to a
 * callback, or prune a selection list. A mismatched code and argument pair fails with a cast
 * exception when invoked, not when constructed.
 */
package com.dradenex.ixvetix

import android.view.HapticFeedbackConstants
import android.view.View
import app.brush.LambdaDispatcher
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.dradenex.ixvetix.ui.view.DemoView
import com.dradenex.ixvetix.ui.view.KnittingView
import com.dradenex.sudoku.ui.game.GameViewModel
import app.drawables.LabelDrawable
import app.drawables.PulseHighlightDrawable
import app.drawables.RevealDrawable
import game.GameItem
import app.game.MessageHolder
import game.SelectionState
import app.db.migration.AppAccess
import screen.GameFragment

class SwitchAction(private val type: Int, private val thiz: Any?, private val that: Any?) : () -> Unit {

    override fun invoke() {
        when(type) {
            0 -> {
                (thiz as KnittingActivity).also {
                    val knittingView = it.binding.knittingView
                    val drawable = that as PulseHighlightDrawable
                    // The drawable is removed, its bounds are redrawn, and its callback is cleared
                    // so it can no longer invalidate the view; only then may it return to the
                    // activity's pool.
                    knittingView.stitchDrawables.remove(drawable)
                    knittingView.invalidate(drawable.bounds)
                    drawable.callback = null

                    val knittingLayer = it.drawablePool
                    // The pool keeps at most 8 drawables for reuse. Example: at size 8 the
                    // drawable is dropped; at size 7 it is added, bringing the pool to 8.
                    if (knittingLayer.size >= 8)
                        return@also
                    knittingLayer.add(drawable)
                }
            }
            1 -> {
                (thiz as GameViewModel).also {
                    // Haptic feedback and the action both happen only when canTriggerAction is
                    // true.
                    if (it.canTriggerAction()) {
                        (that as View).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        it.triggerAction()
                    }
                }
            }
            2 -> {
                (thiz as GameViewModel).also {tData->
                    tData.adDialogVisible.value = false
                    if (AppAccess.getApp().isRewardedReady()) {
                        AppAccess.getApp().let {
                            val activity = (that as GameFragment).requireActivity()
                            it.showRewardedAd(activity, LuckyWheelAdCallback(2)) { tData.onAdRewarded() }
                        }
                    }
                }
            }
            3 -> {
                (thiz as MyWorkFragment).also {
                    // imagePath is set before the launch, so it is already in place when the
                    // permission result comes back.
                    it.imagePath = that as String
                    it.activityResultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
            // Forwards that, cast to GameItem, to thiz, cast to a GameItem callback.
            4 -> {(thiz as (GameItem) -> Unit).invoke(that as GameItem)}
            5 -> {
                (that as SelectionState).let { set ->
                    val tHolder = thiz as MessageHolder
                    // Items are removed only when this holder is not the current selection, with
                    // LambdaDispatcher code 18 deciding which items match, and only then is the
                    // scope invalidated. A null scope skips the redraw.
                    if (tHolder != set.selected) {
                        set.items.removeAll { LambdaDispatcher(tHolder, 18)(it) == true }

                        set.scope?.invalidate()
                    }
                }
            }
            6 -> {
                val drawable = that as RevealDrawable
                (thiz as DemoView).also {tView ->
                    tView.highlights.remove(drawable)
                    tView.invalidate(drawable.bounds)
                    drawable.callback = null
                }
            }
            else -> {
                // Any other code, including negative ones, removes a label from the overlay and
                // redraws the whole view.
                val label = that as LabelDrawable
                val knittingView = thiz as KnittingView
                knittingView.overlay.remove(label)
                knittingView.invalidate()
            }
        }
    }
}
