/*
 * Lets the user pick one of three options and then buy, skip or watch a rewarded ad. Each option
 * maps to a bean cost of 100, 200 or 300 and to a beanPrice of 1000, 2000 or 3000 that is passed
 * to setPaintings. onCreateDialog shows and dims the AlertDialog, binds the listeners and
 * registers CounterUpdateAction observers on three LiveData streams; onDestroyView removes those
 * on stateLiveData and eventLiveData and clears binding.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.binding.BuyBeansDialogBinding
import com.dradenex.ixvetix.KnittingApp
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import dagger.hilt.android.AndroidEntryPoint
import palette.ObserverAdapter

/** Observer that hands each value to [action] (the paint-thread dialog's counters). */
private fun ActionNoOp(action: (Any?) -> Any?) = ObserverAdapter(0, action)

/** Dialog that lets the user spend beans on a painting. */
@AndroidEntryPoint
class BuyBeansDialog: DialogFragment(), View.OnClickListener {
    private val viewModel : KnittingViewModel by activityViewModels()
    var binding: BuyBeansDialogBinding? = null
    // Id of the checked radio button; it starts at btn_one and changes only through rgSelect's
    // listener.
    var selectedOption: Int = R.id.btn_one
    val beanPrice
        get() = when (selectedOption) {
            R.id.btn_one -> 1000
            R.id.btn_two -> 2000
            else -> 3000 // btn_three
        }
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> dismiss()
            // Skip calls setPaintings and recycleExpiredPaintings with no bean check and no ad.
            R.id.tv_skip -> {
                viewModel.setPaintings(beanPrice)
                viewModel.recycleExpiredPaintings()
                dismiss()
            }

            R.id.tv_buy -> {
                // 根据用户选择确定需要的金额
                val requiredBeans = when (selectedOption) {
                    R.id.btn_one -> 100
                    R.id.btn_two -> 200
                    else -> 300 // btn_three
                }

                val currentBeans = viewModel.stateLiveData.value ?: 0

                // A missing bean count reads as 0. With 150 beans, option two (200) opens
                // PurchaseBeansDialog and closes this one, while option one (100) records progress
                // with 100 and 12 and then calls setPaintings(1000).
                if (currentBeans < requiredBeans) {
                    // 如果豆子不足，跳转到支付页面
                    val purchaseBeansDialog = PurchaseBeansDialog(
                        true
                    )

                    purchaseBeansDialog.show(
                        requireActivity().supportFragmentManager,
                        "PurchaseBeansDialog"
                    )
                    dismiss()
                } else {
                    // 否则直接进入梦想画作
                    viewModel.recordProgress(requiredBeans, 12)

                    // 增加画作数量
                    viewModel.setPaintings(beanPrice)
                    dismiss()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.buy_beans_dialog, null)
        binding = BuyBeansDialogBinding.bind(view)
        val builder = AlertDialog.Builder(requireActivity()).setView(binding!!.root)
        val dialog = builder.show()

        val params = dialog.window!!.attributes

        // Assigning flags replaces all earlier window flags with FLAG_DIM_BEHIND, and a dim amount
        // of 0.9 darkens most of the backdrop.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.9f
        dialog.window!!.attributes = params
        val status = viewModel.gameDataLiveData.value
        // Without game data the dialog is dismissed and returned before any text, listener or
        // observer is set.
        if (status == null){
            dismiss()
            return dialog
        }

        viewModel.stateLiveData.observe(this, ActionNoOp(action = CounterUpdateAction(this, 1)))

        // The label reflects the option selected at creation; later radio changes only update
        // selectedOption.
        binding!!.tvBuy.text =
            NavUiHelper.formatWithCommas(when(selectedOption){R.id.btn_one -> 100; R.id.btn_two -> 200; else -> 300})

        binding!!.tvTitle.text = requireContext().getString(R.string.title_insufficient_beans)
        binding!!.tvMessage.text = requireContext().getString(R.string.msg_skip)
        binding!!.tvWatchAd.visibility = View.VISIBLE
        // Ad readiness is read only once, when the dialog is built.
        binding!!.tvWatchAd.isEnabled = KnittingApp.instance!!.isRewardedReady()
        binding!!.tvWatchAd.setOnClickListener {
            if (it.isEnabled) {
                val app = KnittingApp.instance!!
                val activity = requireActivity()
                // The reward grants the same as skip; the dialog is dismissed right after the ad
                // is shown, before any reward arrives.
                app.showRewardedAd(activity, null) {
                    viewModel.setPaintings(beanPrice)
                    viewModel.recycleExpiredPaintings()
                }
                dismiss()
            } else {
                Log.d("Knitting", "The rewarded ad wasn't ready yet.")
            }
        }
        viewModel.eventLiveData.observe(this, ActionNoOp(action = CounterUpdateAction(this, 2)))
        // 绑定监听器
        binding!!.tvBuy.setOnClickListener(this)
        binding!!.tvCancel.setOnClickListener(this)
        binding!!.tvSkip.setOnClickListener(this)

        // 监听单选按钮的变化
        binding!!.rgSelect.setOnCheckedChangeListener { _, checkedId ->
            this.selectedOption = checkedId
        }

        viewModel.updateLiveData.observe(this, ActionNoOp(action = CounterUpdateAction(this, 0)))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stateLiveData.removeObservers(this)
        viewModel.eventLiveData.removeObservers(this)
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // binding is set only in onCreateDialog and cleared in onDestroyView, hence the null
        // checks around the animation calls.
        if (binding != null) {
            binding!!.ivDemo.startAnimation()
        }
    }

    override fun onStop() {
        super.onStop()

        if (binding != null) {
            binding!!.ivDemo.cancelAnimation()
        }
    }
    // If the normal show throws, the fragment is added through a manual transaction with no
    // container view and committed allowing state loss.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val transaction = manager.beginTransaction()
            transaction.add(0, this, tag)
            transaction.commitAllowingStateLoss()
        }
    }
}
