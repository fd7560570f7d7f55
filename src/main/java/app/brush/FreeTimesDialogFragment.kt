/*
 * Shows a dialog that offers a free custom pattern or a plain image save, built from an inflated
 * layout with an AppCompat AlertDialog builder. onCreateDialog checks each required view, keeps
 * the buttons in a FreeTimesBinding and labels the first button with the remaining free uses for
 * non-VIP users. It routes both buttons to FreeTimesButtonListener, which reads the same
 * preference counter. show is overridden so that showing after state has been saved falls back to
 * a state-loss commit instead of throwing.
 */
package app.brush

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.google.android.material.button.MaterialButton
import app.brush.FreeTimesBinding as DatabaseHolder
import dagger.hilt.android.AndroidEntryPoint
import dialogs.AlertDialog2
import kotlin.jvm.internal.Ref
import palette.DialogClickListener
import app.util.AppHelper
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

@AndroidEntryPoint
class FreeTimesDialogFragment : DialogFragment() {

    var binding: DatabaseHolder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated with no parent because the dialog, not a container, becomes its
        // host.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_free_custom_pattern, null, false)
        // Every view of the layout must be present before the binding is built
        var missingId = 2131296598
        if ((AppHelper.findChildViewById(2131296598, view) as TextView?) != null) {
            missingId = 2131296600
            if ((AppHelper.findChildViewById(2131296600, view) as TextView?) != null) {
                missingId = 2131297267
                val useFreeTimes = AppHelper.findChildViewById(2131297267, view) as MaterialButton?
                if (useFreeTimes != null) {
                    missingId = 2131297343
                    val saveImage = AppHelper.findChildViewById(2131297343, view) as MaterialButton?
                    if (saveImage != null) {
                        missingId = 2131297516
                        if ((AppHelper.findChildViewById(2131297516, view) as TextView?) != null) {
                            missingId = 2131297519
                            if ((AppHelper.findChildViewById(2131297519, view) as TextView?) != null) {
                                // Only the root and the two buttons are handed to the binding; the
                                // other checked views are not kept.
                                binding = DatabaseHolder(view as LinearLayout, useFreeTimes, saveImage, 15)
                                // The dialog is held in a Ref so BoldButtonOnShowListener can read
                                // it when it is shown, after create has filled it.
                                val mDialog = Ref.ObjectRef<AlertDialog2>()

                                val builder = AlertDialogBuilder(requireActivity())
                                val alertParams = builder
                                alertParams.setView(binding!!.root as LinearLayout)
                                alertParams.setCancelable(true)
                                // The positive button serves as the cancel action;
                                // DialogClickListener with type 1 receives this fragment.
                                builder.setPositiveButton(R.string.App_Cancel,
                                    DialogClickListener(this, 1)
                                )
                                mDialog.element = builder.create()

                                val lp = mDialog.element.window!!.attributes
                                // Assigning flags replaces every existing window flag with
                                // FLAG_DIM_BEHIND alone; a dimAmount of 0.9 darkens the content
                                // behind by 90 percent.
                                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                lp.dimAmount = 0.9f
                                mDialog.element.window!!.setAttributes(lp)

                                mDialog.element.setOnShowListener(BoldButtonOnShowListener(mDialog, 0))

                                // VIP users keep the layout's own label. Others see for example
                                // "Free x3" with three uses left, or the subscribe label at 0 or
                                // below.
                                if (!KnittingApp.isVip) {
                                    requireContext()
                                    val freeTimes = AppHelper.getPrefs().getInt("free_custom_pattern_times", 5)
                                    if (freeTimes > 0) {
                                        (binding!!.useFreeTimes as MaterialButton).text = "Free x$freeTimes"
                                    } else {
                                        (binding!!.useFreeTimes as MaterialButton).text = getString(R.string.subscribe)
                                    }
                                }

                                (binding!!.useFreeTimes as MaterialButton).setOnClickListener(FreeTimesButtonListener(this, 0))
                                (binding!!.saveImage as MaterialButton).setOnClickListener(FreeTimesButtonListener(this, 1))

                                // The binding stays set after this point until onDestroyView
                                // clears it.
                                return mDialog.element
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId names the first view found missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * super.show commits a transaction, and that commit throws IllegalStateException once the
     * manager has saved its state; any exception is caught below.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates an already saved state
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            // The dialog is still added under the same tag, but if state is later restored, this
            // show may not be kept.
            ft.commitAllowingStateLoss()
        }
    }
}
