/*
 * Builds a dialog with two text rows and two buttons. Each row is filled from a shared format
 * string with a label and an amount, or replaced by a hint when its flag is set. isLimited selects
 * the alternate format, hides the tip text and enables both buttons. Without it, both buttons stay
 * disabled. Clicks go to DialogButtonListener with index 0 or 1, and shareAction is handed to
 * ChoiceDialogFragment.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dradenex.ixvetix.databinding.LayerItemBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.activity.DialogClickListener
import app.brush.BoldButtonOnShowListener

@AndroidEntryPoint
class ShareDialogFragment(
    val isLimited: Boolean = false,
    val showFirstHint: Boolean = false,
    val showSecondHint: Boolean = false,
    val shareAction: (Int) -> Unit = { ActionFunction(1)(it) }
) : ChoiceDialogFragment(shareAction) {
    var binding: LayerItemBinding? = null

    override fun onCreateDialog(seed: Bundle?): Dialog {
        binding = LayerItemBinding.bind(LayoutInflater.from(context).inflate(2131493207, null))

        var rawText = getString(2131952528)
        if (isLimited) {
            binding!!.tipText.visibility = View.GONE
            rawText = getString(2131952527)
        }
        // One template serves both rows, with a different label and the amounts 100 and 200.
        binding!!.contentText.text = String.format(rawText, getString(2131952058), 100)
        binding!!.extraText.text = String.format(rawText, getString(2131952756), 200)
        // The hints are applied after formatting, so they replace the formatted text.
        if (showFirstHint) {
            binding!!.contentText.text = getString(2131952526)
        }
        if (showSecondHint) {
            binding!!.extraText.text = getString(2131952531)
        }

        val builder = MaterialAlertDialogBuilder(requireActivity())
            .setView(binding!!.root)
            .setCancelable(true)
            .setPositiveButton(2131951768, DialogClickListener(5))
        val dialog = builder.create()
        val attr = dialog.window!!.attributes
        attr.flags = 2
        attr.dimAmount = 0.9f
        dialog.window!!.attributes = attr
        dialog.setOnShowListener(BoldButtonOnShowListener(kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = dialog }, 2))
        binding!!.firstButton.setOnClickListener(DialogButtonListener(this, 0))
        binding!!.secondButton.setOnClickListener(DialogButtonListener(this, 1))
        // Both buttons are enabled only when isLimited is true.
        binding!!.firstButton.isEnabled = isLimited
        binding!!.secondButton.isEnabled = isLimited
        return dialog
    }
}
