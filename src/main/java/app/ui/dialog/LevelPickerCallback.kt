/*
 * Serves as a function object whose mode picks its job. Mode 0 refreshes the dialog's level list
 * for the selected tab. Any other mode takes a tapped GameModeItem and does one of three things:
 * opens the subscription screen, shows a rewarded ad, or hands the choice to the dialog's listener
 * and dismisses the dialog.
 */
package app.ui.dialog

import android.content.Intent
import app.activity.FullScreenAdCallback
import app.callbacks.MultiCallback
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity

class LevelPickerCallback(private val owner: LevelPickerDialog, private val mode: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        when (mode) {
            0 -> {
                val selected = (item as Boolean?)
                owner.binding?.let {
                    // selectedTabPosition is -1 when no tab is selected; if no size bracket fits,
                    // buildLevelItems sends -1 to its last branch (levels 13 to 15).
                    val index = try { it.tabLayout.selectedTabPosition } catch (e: Exception) { 0 }
                    val list = owner.buildLevelItems(index)
                    owner.adapter.submitList(list)
                }
            }
            else -> {
                val gameSelectItem = (item as GameModeItem)
                if (gameSelectItem.onlyForVip && !KnittingApp.isVip) {
                    val intent = Intent(owner.activity, SubscribeActivity::class.java)
                    owner.requireActivity().startActivity(intent)
                } else {
                    val app = KnittingApp.instance
                    val rewardAd = KnittingApp.instance!!
                    // Levels 1 and 4, the first 32-color items of the two lowest brackets, never
                    // trigger the ad.
                    if (rewardAd.isRewardedReady() && !KnittingApp.isVip && gameSelectItem.level != 1 && gameSelectItem.level != 4) {
                        rewardAd.showRewardedAd(owner.requireActivity(), FullScreenAdCallback(owner, 3), MultiCallback(9, owner, gameSelectItem))
                    } else {
                        val callback = owner.onLevelSelected
                        val binding = owner.binding;
                        callback.invoke(gameSelectItem, if (binding != null && binding.toggleGroup.checkedButtonId != R.id.btn1) 1 else 0)
                        owner.dismiss()
                    }
                }
            }
        }
        return Unit
    }
}
