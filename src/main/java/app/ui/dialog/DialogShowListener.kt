/*
 * Runs setup when a dialog is shown, choosing the work by type. Type 0 starts the reward countdown
 * for a RewardAdDialogFragment. Any other value fills an UnlockGroupDialog's image, position, bean
 * count and subtitle. The owner is cast to the class that type implies, so a mismatched pair
 * throws ClassCastException.
 */
package app.ui.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.gallery.UnlockGroupDialog
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.R
import coil.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DialogShowListener(owner: DialogFragment, private val type: Int) :
    DialogInterface.OnShowListener {
    private val owner: DialogFragment

    init {
        this.owner = owner
    }

    override fun onShow(di: DialogInterface?) {
        when (type) {
            0 -> run {
                val f = owner as RewardAdDialogFragment
                // Uses the fragment's lifecycle scope, so the countdown is cancelled once that
                // lifecycle is destroyed.
                f.lifecycleScope.launch(Dispatchers.Main) {
                    countdownRewardJob(
                        f,
                        di
                    )
                }
            }

            else -> {
                val d = owner as UnlockGroupDialog
                val title = d.title
                // A null title skips only the image load; the text fields are still filled.
                if (title != null) {
                    d.binding!!.img.load(title)
                }
                val string = d.requireContext()
                    .getString(R.string.unlock_group_dialog_position_format)
                d.binding!!.positionView
                    .setText("${d.position}$string")
                d.binding!!.beansView
                    .setText(NavUiHelper.formatWithCommas(d.requiredBeans))
                d.binding!!.subtitleView
                    .setText(d.subtitle)
            }
        }
    }
}
