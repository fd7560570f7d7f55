/*
 * Reacts to a nullable bean amount for a CompletionDialog. Action 0 writes the amount,
 * comma-formatted, into tvBeans and ignores null. Any other action, for a positive amount, spends
 * paintings and hides the positive button and bottom sheet. It then adds a full-size mask and a
 * centred "+amount" text drawable to the root view's overlay and starts a count animation from the
 * current bean total, with a MultiAction to run at its end.
 */
package app.ui.dialog

import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.compose.MultiAction as BeanGainAction
import app.drawables.LottieTextDrawable
import overlay.OverlayDrawable
import app.navigation.NavUiHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Callbacks for [CompletionDialog].
 */
internal class BeanGainCallback(private val fragment: CompletionDialog, private val action: Int) :
    (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        fragment.apply{
            when (action) {
                // Shows the current bean count
                0 -> if (p1 != null) {
                    binding!!.tvBeans.text = NavUiHelper.formatWithCommas(p1)
                }
                else -> if (p1!! > 0){
                    viewModel.decrementPaintings(p1)
                    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).visibility = View.GONE
                    standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    // Observers this dialog registered on stateLiveData are removed before the
                    // starting total is read; a missing value starts at 0.
                    viewModel.stateLiveData.removeObservers(this)
                    val currentBeans = viewModel.stateLiveData.value ?: 0
                    val onAnimationEnd = BeanGainAction(p1, 1, this)

                    val width =  binding!!.root.width
                    val height =  binding!!.root.height
                    val textDrawable = LottieTextDrawable(
                        resources,
                        onDismissCallbacks,
                        "+${p1}"
                    )

                    // Fits the largest centred square into the root: for 1080x1920, size is 1080,
                    // left is 0 and top is (1920-1080)/2 = 420, giving Rect(0, 420, 1080, 1500);
                    // the variable named right holds that top offset.
                    val size = kotlin.math.min(width, height)
                    val typedValue = (width - size) / 2
                    val left = typedValue
                    val i = (height - size) / 2
                    val right = i
                    val rect = Rect(left, right, typedValue + size, size + i)
                    textDrawable.bounds = rect

                    val maskDrawable = OverlayDrawable()
                    maskDrawable.bounds = Rect(0, 0, width, height)

                    // 添加到 View 的覆盖层
                    binding!!.root.overlay.add(maskDrawable)
                    binding!!.root.overlay.add(textDrawable)

                    // 开始动画
                    textDrawable.startAnimation(CountAnimationAction(binding!!.root, maskDrawable, textDrawable, this, currentBeans, p1, onAnimationEnd, 0))
                    viewModel.progressLiveData.value = 0
                }
            }
        }
    }
}
