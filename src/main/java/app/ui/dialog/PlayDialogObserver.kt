/*
 * Applies one of PicturePlayDialog's two count updates to its binding: type 0 handles the
 * free-import count, any other type the bean count. It expects an Int argument and a non-null
 * binding.
 */
package app.ui.dialog

import android.view.View
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.R


class PlayDialogObserver(
    private val owner: PicturePlayDialog,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (this.type) {
            0 -> {
                val value = arg as Int
                val binding = owner.binding!!
                val context = owner

                // With a positive count, e.g. 3, freeImport reads "x3" plus the chance text,
                // becomes clickable and ipadView is hidden; with 0 or less only ipadView gets the
                // listener.
                if (value > 0) {
                    binding.freeImport.apply {
                        text = "x$value${context.getString(R.string.free_trial_import_chance)}"
                        visibility = View.VISIBLE
                        setOnClickListener(context)
                    }

                    binding.ipadView.visibility = View.GONE
                }
                else {
                    binding.ipadView.setOnClickListener(context)
                }
            }
            else -> {
                val binding = owner.binding!!
                val value = arg as Int

                val formatWithCommas = NavUiHelper.formatWithCommas(value)
                binding.priceTextView.setText(formatWithCommas)
            }
        }
    }
}
