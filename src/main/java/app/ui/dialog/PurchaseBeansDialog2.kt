/*
 * Shows a dimmed dialog whose buy button costs 80 and unlocks the next step, with close, reward-ad
 * and direct-unlock choices. onCreateDialog inflates the layout, reads the selected index from the
 * shared KnittingViewModel, fills the texts, and wires the clicks and three LiveData observers, or
 * it dismisses early when no index is set. onClick sends the buy button either to the purchase
 * dialog or to progress recording and unlocking. The remaining members wrap the host context in a
 * Hilt component context and inject the fragment once, whichever onAttach runs.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AlertDialog
import com.dradenex.ixvetix.KnittingApp
import drawables.ThreadColors
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import app.navigation.NavUiHelper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import palette.ActionClickListener
import palette.ObserverAdapter
import kotlin.jvm.Volatile

class PurchaseBeansDialog2 : DialogFragment(), View.OnClickListener, dagger.hilt.internal.GeneratedComponentManager<Any> {
    var binding: ProtectThreadBinding? = null

    /**
     * Scoped to the hosting activity, so this is the instance the activity shares, not one built
     * by this fragment's factory below; it is created on first access.
     */
    val viewModel: KnittingViewModel by lazy { ViewModelProvider(requireActivity())[KnittingViewModel::class.java] }

    /**
     * This is both the price shown on the buy button and the amount checked against and passed to
     * recordProgress.
     */
    private val beanCost: Int = 80

    /**
     * Stays "0" until onCreateDialog replaces it with the ThreadColors.codes entry at the selected
     * index.
     */
    var beanCountText: String = "0"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_protect_thread, null)

        binding = ProtectThreadBinding.bind(view)
        val dialogContext = requireActivity()
        val builder = AlertDialog.Builder(dialogContext)
        builder.setView(binding!!.root)
        val dialog = builder.create()

        val params = dialog.window!!.attributes
        // The assignment replaces every other window flag with FLAG_DIM_BEHIND; with dimAmount 0.9
        // the screen behind is nearly dark, and the attributes are set back so the window uses
        // them.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.9f
        dialog.window!!.attributes = params

        if (viewModel == null) {
            dismiss()
            return dialog
        }

        viewModel.let { vm ->
            val status = vm.gameDataLiveData.value
            // Without a selected index, the dialog is dismissed and returned with no texts,
            // listeners or observers set.
            val beans = status?.selectedIndex ?: run {
                dismiss()
                return dialog
            }

            // Throws if the selected index is outside codes.
            beanCountText = ThreadColors.codes[beans]

            // Observed with the fragment as lifecycle owner, so delivery stops once it is
            // destroyed.
            vm.stateLiveData.observe(this, ObserverAdapter(11, DialogStateObserver(this, 1)))

            binding!!.run {
                val costText = NavUiHelper.formatWithCommas(beanCost)
                buyBeansBtn.text = costText
                val countTemplate = requireContext().getString(R.string.you_have_points)
                val countText = String.format(countTemplate, beanCountText)
                ownedView.text = countText

                val titleText = requireContext().getString(R.string.buy_beans_title)
                titleView.text = titleText

                rewardAdBtn.visibility = View.VISIBLE
                // Ad readiness is read when the dialog is built; the app instance must already
                // exist, or the !! throws.
                val canWatch = KnittingApp.instance!!.isRewardedReady()
                rewardAdBtn.isEnabled = canWatch
                rewardAdBtn.setOnClickListener(ActionClickListener(this@PurchaseBeansDialog2, 21))
            }

            vm.app.observe(this, ObserverAdapter(11, DialogStateObserver(this, 2)))

            binding!!.buyBeansBtn.setOnClickListener(this)
            binding!!.closeView.setOnClickListener(this)

            binding!!.actionView.setOnClickListener(this)

            vm.locksLiveData.observe(this, ObserverAdapter(11, DialogStateObserver(this, 0)))
        }

        return dialog
    }

    /**
     * The demo animation runs only while the dialog is started.
     */
    override fun onStart() {
        super.onStart()

        binding?.demoView?.startAnimation()
    }

    override fun onStop() {
        super.onStop()

        binding?.demoView?.cancelAnimation()
    }

    /**
     * Drops the binding so destroyed views are not kept; onStart and onStop use null-safe calls
     * for this reason.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.stateLiveData.removeObservers(this)
        viewModel.app.removeObservers(this)

        binding = null
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.closeView -> {
                dismiss()
            }

            R.id.buyBeansBtn -> {
                // A missing state value counts as 0 beans. With 50, the purchase dialog opens;
                // with 120, recordProgress gets 80 and 6, then the next unlock runs.
                val beans = viewModel.stateLiveData.value as Int? ?: 0
                if (beans < beanCost) {
                    // Shown through the activity's fragment manager so it stays after this dialog
                    // is dismissed.
                    PurchaseBeansDialog(true)
                        .show(requireActivity().supportFragmentManager, "PurchaseBeansDialog")
                    dismiss()
                } else {
                    viewModel.recordProgress(beanCost, 6)
                    viewModel.unlockNext()
                    dismiss()
                }
            }

            R.id.actionView -> {
                // Unlocks without any bean check.
                viewModel.unlockOne()
                viewModel.unlockNext()
                dismiss()
            }
        }
    }

    /**
     * If the normal show throws, the fragment is added with commitAllowingStateLoss, which accepts
     * a possible state loss to avoid a crash.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    override fun getContext(): Context? {
        return when {
            // Returns null only while there is no host context and the flag is false; otherwise it
            // returns the component wrapper, creating it on the first call.
            super.getContext() == null && !injected -> null
            else -> {
                ensureComponent()
                componentContext
            }
        }
    }

    private var componentContext: ContextWrapper? = null
    /**
     * Set from Hilt's get-context fix flag; when true, getContext keeps returning the wrapper even
     * after the host context is gone.
     */
    private var injected = false

    /**
     * Builds the wrapper and reads the flag once; later calls keep the first wrapper.
     */
    private fun ensureComponent() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponent()
        inject()
    }

    /**
     * Fails if an existing wrapper belongs to another activity, so an instance cannot be
     * reattached to a different host.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        dagger.hilt.internal.Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponent()
        inject()
    }

    /**
     * Views inflated by this fragment get a component-wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private val componentLock = Any()

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a manager built on
     * another thread, and the lock ensures only one is built.
     */
    override fun generatedComponent(): Any? {
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = FragmentComponentManager(this)
                }
            }
        }
        return component?.generatedComponent()
    }

    @Volatile
    private var component: FragmentComponentManager? = null

    /**
     * Fragment-scoped ViewModels go through Hilt's factory, which wraps the default one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    private var injectedFlag = false
    /**
     * Both onAttach overloads call this, and the flag makes the component lookup and cast run once
     * per instance.
     */
    private fun inject() {
        if (injectedFlag) {
            return
        }
        injectedFlag = true
        generatedComponent() as dialog.DialogStateMarker
    }
}
