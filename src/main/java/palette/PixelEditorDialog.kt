/*
 * Shows an AlertDialog holding a tabbed ViewPager2, built from the fragment's "wid" and "position"
 * arguments. A PixelEditorViewModel is bound through providers that all read from the hosting
 * activity. The confirm button dismisses this fragment through DialogClickListener mode 0.
 */
package palette

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.google.android.material.tabs.TabLayout
import app.ui.PageSource
import app.callback.CallbackAdapter
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.brush.ToolViewModelLazy as LazyViewModel
import com.google.android.material.tabs.TabLayoutMediator

class PixelEditorDialog: DialogFragment() {

    /**
     * Each provider reads from requireActivity() when invoked, so store, factory and extras all
     * come from the activity rather than this fragment.
     */
    val viewModelDelegate = LazyViewModel(PixelEditorViewModel::class, ViewModelOwnerProvider(this, 0),
        ViewModelOwnerProvider(this, 2), ViewModelOwnerProvider(this, 1))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_pixel_editor, null)
        layout.findViewById<ViewPager2>(R.id.viewPager).apply {
            // A missing "wid" becomes an empty string. With no arguments bundle at all, position
            // is passed as null.
            adapter = PagerAdapter2(this@PixelEditorDialog, arguments?.getString("wid") ?: "", PageSource(6, this@PixelEditorDialog, arguments?.getInt("position")))
        }.also { layout.findViewById<TabLayout>(R.id.tabLayout).apply { TabLayoutMediator(this, it, CallbackAdapter(this@PixelEditorDialog, 2)).attach() } }
        val builder = AlertDialogBuilder(requireActivity())
        builder.setView(layout)
        builder.setPositiveButton(R.string.confirm, DialogClickListener(this, 0))
        val dialog = builder.create()
        // Assigns flags = 2 outright, replacing the window's existing flags rather than adding to
        // them, and sets the dim amount to 0.9.
        dialog.window!!.attributes = dialog.window!!.attributes.apply { flags = 2 ; dimAmount = 0.9f }
        dialog.setOnShowListener(NoOpShowListener())
        dialog.show()
        return dialog
    }

}
