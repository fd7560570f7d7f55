/*
 * Shows an AlertDialog around an inflated layout containing a DemoView, with one OK button, a
 * strong dim and outside taps ignored. The PageSource binding created in onCreateDialog drives the
 * DemoView animation: onStart starts it and onStop cancels it. onDestroyView nulls the binding, so
 * both calls become no-ops. show falls back to adding the fragment with a state-loss commit when
 * the normal show throws.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.activity.DialogClickListener
import app.ui.PageSource
import app.ui.ViewBinder
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.DemoView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class DemoViewDialogFragment : Hilt_DemoViewDialogFragment() {

    /**
     * Set only once all three required views are found; it stays null otherwise and is reset after
     * onDestroyView.
     */
    private var binding: PageSource? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(2131493211, null, false)
        // Bind the inflated layout; the first missing child view is reported by its id.
        var missingId = 2131296596
        // Only the DemoView is passed on to PageSource; the TextViews are only required to exist.
        val demoView = ViewBinder.findChildView(2131296596, view) as DemoView?
        if (demoView != null) {
            missingId = 2131296598
            if (ViewBinder.findChildView(2131296598, view) as TextView? != null) {
                missingId = 2131297516
                if (ViewBinder.findChildView(2131297516, view) as TextView? != null) {
                    binding = PageSource(17, view as LinearLayout, demoView)
                    val builder = AlertDialog.Builder(requireActivity()).setView(binding!!.root as LinearLayout)
                    builder.setPositiveButton(R.string.ok, DialogClickListener(6))
                    val dialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    val params: WindowManager.LayoutParams = dialog.window!!.attributes
                    // Overwrites every prior flag with the dim flag; with dimAmount 0.9 the
                    // content behind the dialog is nearly hidden.
                    params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    params.dimAmount = 0.9f
                    dialog.window!!.setAttributes(params)
                    return dialog
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the error
        // names the view that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        (binding?.content as DemoView?)?.startAnimation()
    }

    override fun onStop() {
        super.onStop()
        (binding?.content as DemoView?)?.cancelAnimation()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
