/*
 * Shows a non-cancelable, dimmed tutorial alert built from demo_layout, whose demo view animates
 * only while the fragment is started. VIP status comes from KnittingApp. When it is set, the
 * subscribe button is hidden, the know button is enabled and the badge drawable is removed from
 * that button's overlay. This happens both on start and whenever the activity-scoped
 * KnittingViewModel's app LiveData emits a non-null value. The binding lives from onCreateDialog
 * to onDestroyView. Clicks go to listener objects: close dismisses, know goes to
 * BeanDialogClickListener with index 1, and subscribe goes to SubscribeClickListener with 5.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.binding.DemoLayoutBinding
import app.drawables.AdBadgeDrawable
import app.ui.ViewBinder

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.SubscribeClickListener
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TutorialDialog : DialogFragment() {

    val viewModel: KnittingViewModel by lazy {
        ViewModelProvider(requireActivity())[KnittingViewModel::class.java]
    }
    private var overlayDrawable: AdBadgeDrawable? = null
    var neverUseAutoPanCanvas = false
    private var binding: DemoLayoutBinding? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = DemoLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.demo_layout, null, false)
        ).also { binding = it }

        val dialog = AlertDialog.Builder(requireActivity()).apply {
            setView(b.root)
            setCancelable(false)
        }.run { create() }
        val window = dialog.window!!
        window.setAttributes(
            window.attributes.apply {
                flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                dimAmount = 0.9f
            }
        )
        getContext()
        // Read from ViewBinder under the key never_use_auto_pan_canvas, with true as the second
        // argument.
        neverUseAutoPanCanvas = ViewBinder.getBoolean("never_use_auto_pan_canvas", true)

        // At a density of 2.0 the bounds come to 32 by 20 pixels; toInt drops any fraction.
        overlayDrawable = AdBadgeDrawable(resources).apply {
            // Badge bounds are 16 by 10, each converted from dp.
            setBounds(Rect(0, 0, (16 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt()))
        }
        // Acts only on a non-null emission, and then only if KnittingApp.isVip is set; the emitted
        // value itself is not used.
        viewModel.app.observe(this) { obj -> obj?.let {
            if (KnittingApp.isVip) {
                b.subscribeBtn.visibility = View.GONE
                b.btnKnow.isEnabled = true
                overlayDrawable?.let { b.btnKnow.overlay?.remove(it) }
            }
        }}

        b.btnCross.setOnClickListener { dismiss() }
        b.btnKnow.setOnClickListener(BeanDialogClickListener(this, 1))
        b.subscribeBtn.setOnClickListener(SubscribeClickListener(5))

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer captured b directly, so without this it could keep updating views of the
        // destroyed hierarchy until onDestroy.
        viewModel.app.removeObservers(this)
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Starts the demo animation each time the fragment starts; onStop cancels it, so the two
        // calls stay paired.
        binding?.let { b ->
            b.demoView?.let { demoView ->
                demoView.startAnimation()
            }
        }

        // Applies the same VIP unlock as the observer, so it also runs on every start whether or
        // not the LiveData has emitted.
        if (KnittingApp.isVip) {
            binding!!.subscribeBtn.visibility = View.GONE
            binding!!.btnKnow.isEnabled = true
            overlayDrawable?.let { binding!!.btnKnow.overlay?.remove(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        binding?.let { b -> b.demoView?.let { demoView ->
            demoView.cancelAnimation()
        }}
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates an already saved state.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
