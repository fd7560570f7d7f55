/*
 * Handles clicks for the pixel editor fragment. Kind 0 copies a string resource into the view
 * model's description and then refreshes the model. Any other kind opens the picture picker dialog
 * in the fragment's child fragment manager.
 */
package app.brush

import android.view.View

class ClickListener(
    val fragment: PixelEditorFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val description = fragment.getString(2131951761)
                val model = fragment.viewModel
                model.description = description
                model.refresh()
            }

            else -> PicturePickerDialogFragment().show(
                fragment.childFragmentManager,
                "PicturePickerDialog",
            )
        }
    }
}
