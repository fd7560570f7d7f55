package app.brush
// pixelart: picture tool's picker of the app's free pictures (ClickListener else-branch).

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel

/**
 * Lists the free pictures; the chosen one is posted as the picture to insert (what
 * EventDispatcher kind 1 does for a picture row), and the dialog closes.
 */
class PicturePickerDialogFragment : DialogFragment() {

    val viewModel = activityViewModels<PixelEditorViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pictures = viewModel.value.freePictures
        val names = pictures.map { it.src.substringAfterLast('/') }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(names) { dialog, which ->
                viewModel.value.errorMessage.value = Uri.parse(pictures[which].absoluteSrcPath)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
