/*
 * Handles the unlock dialog's two clicks, chosen by kind: 0 for the add-beans image and 1 for the
 * unlock layout. Kind 0 opens the bean purchase dialog and dismisses the shared AlertDialog. The
 * other kind compares the view model's current unlockedGroups value with the dialog's required
 * beans. If there are enough, it starts the spend-and-unlock work and plays the unlock animations;
 * otherwise it falls back to the purchase dialog.
 */
package app.gallery

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.ui.dialog.DialogAnimatorListener
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class UnlockClickListener(
    dialog: UnlockGroupDialog,
    dialogRef: Ref.ObjectRef<AlertDialog>,
    val kind: Int
) : View.OnClickListener {
    val dialog: UnlockGroupDialog
    val dialogRef: Ref.ObjectRef<AlertDialog>
    override fun onClick(view: View) {
        val dialogRef = this.dialogRef
        val dialog = this.dialog
        when (kind) {
            0 -> {
                val purchaseDialog = PurchaseBeansDialog()
                purchaseDialog.show(
                    (dialog.activity as FragmentActivity).getSupportFragmentManager(),
                    "PurchaseBeansDialog"
                )
                dialogRef.element.dismiss()
                return
            }
        }
        // Unlock when enough beans are available, otherwise offer to buy more
        val unlockVm = dialog.unlockViewModel
        // A null value skips the whole unlock branch and falls through to the purchase dialog
        // below.
        if (unlockVm.unlockedGroups.value != null) {
            val unlockedBeans = unlockVm.unlockedGroups.value
            val beanCount = unlockedBeans!!
            val required = dialog.requiredBeans
            // Example: with 12 beans and a price of 10 the unlock runs, while with 9 it falls
            // through to the purchase offer.
            if (beanCount >= required) {
                val vm = unlockVm
                // The repository work runs on Dispatchers.Default, and the animation below starts
                // without waiting for it to finish.
                vm.viewModelScope.launch(Dispatchers.Default) {
                    GroupUnlockCoroutine(vm, required, dialog.groupIndex).run()
                }
                // Window coordinates of the bean counter (start) and the lock image (end) set
                // where the fly animation view is placed and how large it is.
                val finalLocation = IntArray(2)
                val initialLocation = IntArray(2)
                val start = dialog.binding!!
                start.beansCountText.getLocationInWindow(initialLocation)
                val startX = initialLocation[0]
                val startY = initialLocation[1]
                start.lockImage.getLocationInWindow(finalLocation)
                val endX = finalLocation[0]
                val endY = finalLocation[1]
                val layoutParams =
                    start.flyAnimation.getLayoutParams() as FrameLayout.LayoutParams

                layoutParams.setMargins(
                    startX,
                    startY,
                    0,
                    0
                )
                val layoutParams2 =
                    start.flyAnimation.getLayoutParams() as FrameLayout.LayoutParams

                // Width and height are the distance from start to end; for example, start (100,
                // 200) and end (300, 500) give a width of 200 and a height of 300.
                layoutParams2.width = endX - startX
                val layoutParams3 =
                    start.flyAnimation.getLayoutParams() as FrameLayout.LayoutParams

                layoutParams3.height = endY - startY
                // The layout params were changed in place, so requestLayout is needed for the new
                // margins and size to take effect.
                start.flyAnimation.requestLayout()
                // A failure to load or play the animation is only logged, so the scale animations
                // below still run.
                try {
                    start.flyAnimation.setAnimation(2131886081)
                    start.flyAnimation.playAnimation()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                val animatorSet = AnimatorSet()
                val updateX = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                    addUpdateListener(ScaleAnimationListener(dialog, 0))
                    setInterpolator(AccelerateInterpolator(2.0f))
                    setDuration(200)
                }
                val updateY = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                    addUpdateListener(ScaleAnimationListener(dialog, 1))
                    setInterpolator(DecelerateInterpolator(2.0f))
                    setDuration(200)
                }
                updateY.addListener(DialogAnimatorListener(dialog, 2))
                // updateY starts after updateX: the price text shrinks from 1 to 0 over 200 ms,
                // accelerating, and then the unlocked image grows from 0 to 1 over 200 ms,
                // decelerating, about 400 ms in all.
                animatorSet.play(updateY).after(updateX)
                animatorSet.play(updateX)
                animatorSet.start()
                return
            }
        }
        // Reached when the value is null or below the required beans; here, unlike kind 0, the
        // shared dialog is dismissed only if one has been set.
        val purchaseDialog = PurchaseBeansDialog()
        purchaseDialog.show(
            (dialog.activity as FragmentActivity).getSupportFragmentManager(),
            "PurchaseBeansDialog"
        )
        val d = dialogRef.element
        if (d != null) {
            d.dismiss()
        }
    }

    init {
        this.dialog = dialog
        this.dialogRef = dialogRef
    }
}
