/*
 * Copies an animator's current float value into both scale axes of one view in the unlock dialog's
 * binding, the price text for kind 0 and the unlocked image for any other kind.
 */
package app.gallery

import android.animation.ValueAnimator

class ScaleAnimationListener(dialog: UnlockGroupDialog, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    val dialog: UnlockGroupDialog
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val scaleValue = animation.getAnimatedValue() as Float
                val dialog = dialog
                // binding is non-null only between onCreateDialog and onDestroyView, so an update
                // arriving outside that span would throw here.
                dialog.binding!!.priceText.scaleX = scaleValue
                val bindingj = dialog.binding!!
                bindingj.priceText.scaleY = scaleValue
                return
            }
        }
        val scaleValue = animation.getAnimatedValue() as Float
        val dialog = dialog
        dialog.binding!!.unlockedImage.scaleX = scaleValue
        val bindinge = dialog.binding!!
        bindinge.unlockedImage.scaleY = scaleValue
    }

    init {
        this.dialog = dialog
    }
}
