/*
 * Dialog fragment that asks for the width and height of a new pixel artwork. It builds its binding
 * in onCreateDialog, wires ButtonClickListener and SizeTextWatcher with action codes that match
 * their when branches, and exposes the parsed sizes to them. The binding is cleared in
 * onDestroyView, so the listeners' binding!! only works while the view exists.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.dradenex.ixvetix.databinding.DialogInputSizeBinding
import com.dradenex.pixelart.fragments.PixelArtworkListViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewArtworkDialog : DialogFragment() {
    var binding: DialogInputSizeBinding? = null
    // Shown from the list's childFragmentManager; the list fragment's Hilt factory makes the model.
    val viewModelLazy: Lazy<PixelArtworkListViewModel> = viewModels({ requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogInputSizeBinding.inflate(LayoutInflater.from(context))
        // Button actions: 0 opens subscription, 1 creates the artwork, 2 dismisses. Watcher 0
        // checks quaternary as width, and 1 checks next as height.
        this.binding!!.primaryIap.setOnClickListener(ButtonClickListener(this, 0))
        this.binding!!.extra.setOnClickListener(ButtonClickListener(this, 1))
        this.binding!!.secondary.setOnClickListener(ButtonClickListener(this, 2))
        this.binding!!.quaternary.addTextChangedListener(SizeTextWatcher(this, 0))
        this.binding!!.next.addTextChangedListener(SizeTextWatcher(this, 1))
        return AlertDialog.Builder(requireActivity()).apply {
            this.setView(this@NewArtworkDialog.binding!!.root)
        }.create().let {
            val layoutParams =
                it.window!!.attributes
            // This assignment replaces the flags rather than adding to them, so FLAG_DIM_BEHIND is
            // the only flag left. A dimAmount of 0.9 makes the background nearly black.
            layoutParams.flags =
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.dimAmount =
                0.9f
            it.window!!.attributes =
                layoutParams
            // The dialog is shown here, before it is returned to the fragment.
            it.show()
            it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * toInt throws NumberFormatException on blank or non-numeric text, so callers check for blank
     * text first.
     */
    val heightValue: Int
        get() = this.binding!!.next.text.toString().toInt()

    val widthValue: Int
        get() = this.binding!!.quaternary.text.toString().toInt()
}
