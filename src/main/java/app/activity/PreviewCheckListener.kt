/*
 * Radio-group listener shared by two screens and chosen by kind. Kind 0 casts activity to
 * PreviewActivity and resizes the preview; any other kind casts it to BuyBeansDialog and updates
 * the price display. The preview branch maps the checked id to an option and a size, cancels the
 * controller, resizes it, rebinds it to the view and launches PreviewRefreshTask on the lifecycle
 * scope.
 */
package app.activity

import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.BuyBeansDialog
import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import kotlinx.coroutines.launch
import preview.PreviewRefreshTask

class PreviewCheckListener(
    val activity: Any,
    val kind: Int,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val option = when (checkedId) {
                    2131297309 -> 1
                    2131297310 -> 2
                    else -> 3
                }
                var width = 1280
                var height = 720
                // Option 1 ends at 720x720, option 2 at 720x1280 and option 3 keeps 1280x720; for
                // example, id 2131297310 maps to option 2.
                if (option != 2) {
                    if (option != 3) {
                        width = 720
                    }
                } else {
                    height = 1280
                    width = 720
                }
                val previewActivity = activity as PreviewActivity
                val userHomeController = previewActivity.controller
                if (userHomeController != null) {
                    // With no controller the resize is skipped, but the preview is still rebound
                    // and the refresh still launched.
                    userHomeController.cancelled = true
                }
                userHomeController?.resize(width, height)
                previewActivity.binding.videoPreview.drawable = previewActivity.controller
                previewActivity.lifecycleScope.launch(block = PreviewRefreshTask(previewActivity))
            }
            else -> {
                val buyBeansDialog = activity as BuyBeansDialog
                buyBeansDialog.selectedOption = checkedId
                if (checkedId == 2131297456) {
                    buyBeansDialog.binding!!.priceText.text = "100"
                    buyBeansDialog.binding!!.hintText.visibility = 0
                    // The first option shows the hint. A null count is treated as 0, and a count
                    // above zero replaces the price with the formatted count; for example, 3
                    // becomes "3x".
                    val count = ViewModelProvider(buyBeansDialog.requireActivity())[KnittingViewModel::class.java].updateLiveData.value ?: 0
                    if (count > 0) {
                        buyBeansDialog.binding!!.limitText.visibility = 0
                        buyBeansDialog.binding!!.priceText.visibility = 8
                        buyBeansDialog.binding!!.limitText.text = String.format(
                            buyBeansDialog.requireContext().resources.getString(2131951917),
                            "${count}x",
                        )
                    } else {
                        buyBeansDialog.binding!!.limitText.visibility = 8
                        buyBeansDialog.binding!!.priceText.visibility = 0
                    }
                } else {
                    // Other ids price 2131297457 at 200 and anything else at 300. They hide the
                    // hint and limit text and show the price.
                    buyBeansDialog.binding!!.priceText.text = if (checkedId == 2131297457) "200" else "300"
                    buyBeansDialog.binding!!.limitText.visibility = 8
                    buyBeansDialog.binding!!.hintText.visibility = 8
                    buyBeansDialog.binding!!.priceText.visibility = 0
                }
            }
        }
    }
}
