/*
 * Routes animator callbacks to one of several targets, chosen by the integer kind fixed at
 * construction, and casts the target to the class that kind expects. Start and end work as a pair:
 * start hides or flags something, and end undoes it or runs a follow-up, such as dismissing a
 * dialog after a delay. For the wheel kind, the end handler keeps spin results per point in the
 * view model's pointIndex map. The first stop on a point records its side, and the second settles
 * the reward from both sides. The cancelled flag links cancel and end so that kind 5's callback
 * runs once.
 */
package app.ui.dialog

import android.animation.Animator
import android.os.Handler
import android.util.Log
import android.view.View
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.game.KnittingType
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import com.dradenex.ixvetix.ui.view.KnittingView
import app.drawables.PulseHighlightDrawable
import app.drawables.RevealDrawable
import app.drawables.ShimmerDrawable
import app.drawables.WheelDrawable
import app.gallery.UnlockGroupDialog
import app.game.ui.BeanCallback
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import l4.KnittingStatus

/** This view model keeps one colour status, the current type's, so each type's status reads it. */
private class TypeStatuses(status: KnittingStatus?) {
    val twoStepStatus = status
    val relaxStatus = status
    val classicStatus = status
}

/**
 * Builds a new TypeStatuses from the current gameDataLiveData value on each read, so all three
 * fields hold that same value, or null if the LiveData is empty.
 */
private val KnittingViewModel.gameData get() = TypeStatuses(gameDataLiveData.value)

/**
 * The kind decides which cast runs, so a target of the wrong class throws ClassCastException when
 * the callback fires. Any kind outside 0 to 7 is treated as a WheelDrawable.
 */
class AnimatorSwitchListener(val target: Any, val kind: Int) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationCancel(p0: Animator) {
        when (kind) {
            // Kind 5 runs its callback on cancel, and the end that follows skips it, so it fires
            // once whether the animation finishes or is cut short.
            5 -> {
                cancelled = true
                (target as Function0<*>).invoke()
            }
        }
    }

    override fun onAnimationEnd(p0: Animator) {
        val target = target
        when (kind) {
            // The purchase reward dialog blocks Back and outside taps, so it closes itself 300 ms
            // after its animation.
            0 -> Handler().postDelayed(
                Runnable { (target as android.app.Dialog).dismiss() }, 300L
            )

            // Kind 1 hides the gallery's unlock bar once its animation ends.
            1 -> (target as PictureListActivity).binding.unlockBar.visibility = View.GONE
            // The group is unlocked by then; the dialog closes 500 ms after the unlock animation.
            2 -> Handler().postDelayed(
                Runnable { (target as UnlockGroupDialog).dismiss() }, 500L
            )

            // Kind 3 invokes the function held in secondBuffer.
            3 -> (target as PulseHighlightDrawable).secondBuffer.invoke()
            4 -> (target as RevealDrawable).let { revealDrawable ->
                revealDrawable.bitmap = null
                // The bitmap is cleared before endCallback runs, so the callback already sees it
                // as null.
                revealDrawable.endCallback()
            }

            // Resetting the flag lets a reused animator fire the callback again on its next normal
            // end.
            5 -> if (cancelled) cancelled = false else (target as Function0<*>).invoke()
            // Wraps the angle with Kotlin's remainder, which keeps the dividend's sign: 725
            // becomes 5, and -30 stays -30.
            6 -> (target as ShimmerDrawable).rotation %= 360f
            // Android calls end after cancel as well, so the flag that start set is cleared either
            // way.
            7 -> (target as CountAnimationTextView).animationDisabled = false

            else -> (target as WheelDrawable).let { knittingView ->
                knittingView.loaded = false
                // With no config, only the loaded flag is reset.
                knittingView.config?.let { config ->
                    val rotateSide = knittingView.side
                    // This shadows the outer name: from here on, knittingView is the config's
                    // KnittingView, not the WheelDrawable, whose side was read just above.
                    val knittingView = config.view as KnittingView
                    val index = knittingView.viewModel.pointIndex[config.point]
                    Log.d("Knitting", "rotateDone==============$rotateSide===$index")
                    when (index) {
                        null -> knittingView.viewModel.apply {
                            // First stop on this point: the side is stored and that side's reward
                            // is published to timeLiveData.
                            pointIndex[config.point] = rotateSide
                            timeLiveData.setValue(
                                knittingView.rewardBeans[rotateSide]
                            )
                        }

                        else -> {
                            // Second stop: the point's entry is removed, so a later spin on it
                            // starts over.
                            knittingView.viewModel.removeDrawPoint(config.point)

                            // For example, a first stop on side 2 and a second on side 5 give
                            // position 5. The reward shown and loaded is rewardBeans[5], and the
                            // tip pair is (rewardBeans[2], rewardBeans[5]).
                            val position = Math.max(rotateSide, index)

                            knittingView.clearOverlays()
                            // A null state value is passed as 0.
                            knittingView.showReward(
                                knittingView.viewModel.stateLiveData.value ?: 0,
                                knittingView.rewardBeans[position],
                                BeanCallback(9)
                            )
                            knittingView.viewModel.run { viewModelScope.launch { loadBeans(knittingView.rewardBeans[position]) } }
                            knittingView.viewModel.tipLiveData.setValue(
                                Pair(
                                    knittingView.rewardBeans[index],
                                    knittingView.rewardBeans[rotateSide]
                                )
                            )
                            // Nothing is launched when scope is null. If scope is set, executor
                            // must be non-null, or the !! throws.
                            knittingView.scope?.launch(knittingView.executor!!) {
                                // Each branch sets gameDataLiveData back to its own current value,
                                // which notifies its observers again. Nothing is set when the
                                // value is null.
                                when (knittingView.type) {
                                    KnittingType.TWO_STEP -> {
                                        knittingView.viewModel.apply {
                                            gameData.twoStepStatus?.let {
                                                gameDataLiveData.setValue(it)
                                            }
                                        }
                                    }

                                    KnittingType.RELAX -> {
                                        knittingView.viewModel.apply {
                                            gameData.relaxStatus?.let {
                                                gameDataLiveData.setValue(it)
                                            }
                                        }
                                    }

                                    KnittingType.CLASSIC -> {
                                        knittingView.viewModel.apply {
                                            gameData.classicStatus?.let {
                                                gameDataLiveData.setValue(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
        val target = target
        when (kind) {
            // These kinds need no setup at start.
            0, 1, 3, 4, 5, 6 -> {}

            2 -> (target as UnlockGroupDialog).let { unlockGroupDialog ->
                // The unlock button is hidden and the beans-fly animation shown while it runs.
                unlockGroupDialog.binding!!.unlockLayout.visibility = View.INVISIBLE
                unlockGroupDialog.binding!!.flyAnimation.visibility = View.VISIBLE
            }

            // Set here and cleared in onAnimationEnd, so the flag is true only while the animation
            // runs.
            7 -> (target as CountAnimationTextView).animationDisabled = true

            else -> (target as WheelDrawable).loaded = true
        }
    }
}
