/*
 * Builds a dimmed completion alert around the picture_play_dialog layout, taking its figures from
 * the activity-scoped KnittingViewModel. onCreateDialog inflates the binding and creates the
 * AlertDialog. It then fills the texts, sets up the hidden sidebar sheet, registers two LiveData
 * observers that write into the binding, and starts a background progress save. The binding is
 * nulled in onDestroyView, so the observers reach it only through safe calls. show falls back to a
 * commit that tolerates state loss when the normal show throws.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.PicturePlayDialogBinding
import com.airbnb.lottie.LottieDrawable
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class CompletionDialog : DialogFragment() {

    /**
     * Lazy, so requireActivity runs only after the fragment is attached. The provider returns the
     * same instance that the hosting activity and its other fragments get.
     */
    val viewModel: KnittingViewModel by lazy {
        ViewModelProvider(requireActivity())[KnittingViewModel::class.java]
    }
    @JvmField var binding: PicturePlayDialogBinding? = null
    val onDismissCallbacks = LottieDrawable()
    lateinit var standardBottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(context).inflate(R.layout.picture_play_dialog, null, false)
        binding = PicturePlayDialogBinding.bind(root)
        val b = binding!!

        val dialog: AlertDialog
        // gridSpacing serves below as the bean total, and the size of levelSizes as the level
        // count. Both are read once, so the texts do not follow later changes.
        val totalBeans = viewModel.gridSpacing
        val totalLevels = viewModel.levelSizes

        AlertDialog.Builder(requireActivity()).run {
            setView(b.root)

            setPositiveButton(R.string.done, null)
            setNegativeButton(R.string.title_picture_roaming, null)

            dialog = create()
        }
        val window = dialog.window!!
        // Assigning flags replaces any flags already present rather than adding to them; dimAmount
        // 0.9 darkens the content behind to 90 percent.
        window.setAttributes(
            window.attributes.apply {
                flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                dimAmount = 0.9f
            }
        )
        dialog.setOnShowListener {
            // Buttons were created without listeners; wire them once the dialog is shown. The card
            // list, its max message and Done's enabled state come first; Done still dismisses.
            ColorPickerShowListener(Ref.ObjectRef<AlertDialog?>().apply { element = dialog }, this, totalLevels, totalLevels.size).onShow(it)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { dialog.dismiss() }
        }

        // The format arguments are the level count and then the bean total, for example 3 levels
        // and 40 beans.
        b.tvPictureInfo.text = getString(
            R.string.desc_picture_completion_statement,
            totalLevels.size, totalBeans
        )
        // The reward shown is twice the total, so a total of 40 displays 80.
        b.tvGainInfo.text = getString(R.string.summary_gain_beans, totalBeans * 2)

        // The sidebar starts hidden and can be toggled from its title.
        standardBottomSheetBehavior = BottomSheetBehavior.from(b.bottomSheetSidebar).apply {
            // Hideable first: a sheet that is not hideable ignores the hidden state.
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        b.sidebarTitle.setOnClickListener {
            // Any state other than hidden, including collapsed or dragging, switches to hidden;
            // only the hidden state switches to expanded.
            standardBottomSheetBehavior.state =
                if (standardBottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) BottomSheetBehavior.STATE_EXPANDED
                else BottomSheetBehavior.STATE_HIDDEN
        }
        b.llRepeatLike.setOnClickListener { viewModel.setRecommendedPicture() }

        // The fragment itself is the lifecycle owner, so updates can still arrive after
        // onDestroyView; the safe calls skip them once binding is null.
        viewModel.finishedLiveData.observe(this) {
            binding?.llRepeatLike?.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.progressLiveData.observe(this) {
            binding?.tvBeansCount?.text = it.toString()
        }
        // Runs saveProgress on the IO dispatcher in the fragment's lifecycle scope, so it can be
        // cancelled if the fragment is destroyed; the dialog is returned without waiting for it.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.saveProgress()
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // super.show commits the add transaction normally, which throws if the manager has already
        // saved its state.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates an already saved state.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
