/*
 * Shows a modal dialog where the player picks a bean amount of 50, 100 or 500. The player then
 * spends beans through the shared KnittingViewModel, is sent to PurchaseBeansDialog when short, or
 * takes a single free trial of the 50 option. onCreateDialog inflates the layout, checks each
 * required child, fills the binding and registers LiveData observers with the fragment as owner.
 * onClick then acts on the selector, free-trial and close views; on success it removes the
 * optional blocked position and republishes the game status with state -2. The remaining members
 * wrap the fragment's context and inflater in a Hilt component context that is created once on
 * attach and reused afterwards.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dradenex.ixvetix.KnittingApp
import app.navigation.NavUiHelper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import bindings.BeanDialogBinding
import dagger.hilt.internal.Preconditions
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import com.dradenex.ixvetix.ui.view.DemoView
import app.ui.ViewBinder
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import palette.ActionClickListener
import palette.ObserverAdapter
import l4.KnittingStatus

class BeanPurchaseDialogFragment @JvmOverloads constructor(
    val position: Point? = null
) : DialogFragment(), View.OnClickListener, GeneratedComponentManager<Any> {

    /**
     * Holds the id of the chosen price option. Starting at R.id.radioTwo means a new dialog prices
     * at 50 beans, and that is the only choice for which onCreateDialog can show the free trial
     * button.
     */
    var selectedOptionId: Int = R.id.radioTwo

    /**
     * Maps the chosen option to its bean cost: R.id.radioTwo gives 50, R.id.radioThree gives 100,
     * and every other id, including R.id.radioFour, falls to 500. It is recomputed on each read,
     * so the selector text and onClick use the selection current at that moment.
     */
    val requiredBeans: Int get() = when (selectedOptionId) {
        R.id.radioTwo -> 50
        R.id.radioThree -> 100
        else -> 500
    }

    /**
     * Resolved against the host activity, so this dialog shares one KnittingViewModel instance
     * with the activity and with any other fragment that requests it the same way.
     */
    val viewModelLazy = activityViewModels<KnittingViewModel>()
    val viewModel: KnittingViewModel get() = viewModelLazy.value as KnittingViewModel
    /**
     * Set in onCreateDialog and cleared in onDestroyView. onStart and onStop read it with safe
     * calls, while onResume expects it to be set.
     */
    var binding: BeanDialogBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers added in onCreateDialog use the fragment, not its view, as lifecycle
        // owner, so they are removed here explicitly. Otherwise a later onCreateDialog on the same
        // fragment would stack a second set onto the same LiveData.
        viewModel.stateLiveData.removeObservers(this)
        viewModel.app.removeObservers(this@BeanPurchaseDialogFragment)
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bean_purchase, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T> findRequired(id: Int): T {
            val found: View? = ViewBinder.findChildViewById(id, view)
            // The cast is unchecked because T is erased. A view of the wrong class passes here and
            // fails with ClassCastException at the caller's typed assignment, while a missing view
            // throws the NullPointerException below.
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val beanCount = findRequired<CountAnimationTextView>(R.id.beanCount)
        // The result is unused, as with the radioTwo and contentLayout lookups below; the call
        // only makes dialog creation fail early when that view is missing from the layout.
        findRequired<ImageView>(R.id.beanIcon)
        val radioTwo = findRequired<RadioButton>(R.id.radioThree)
        findRequired<RadioButton>(R.id.radioTwo)
        val radioThree = findRequired<RadioButton>(R.id.radioFour)
        val radioGroup = findRequired<RadioGroup>(R.id.radioGroup)
        val closeButton = findRequired<TextView>(R.id.close)
        val demoView = findRequired<DemoView>(R.id.demoView)
        val tipsText = findRequired<TextView>(R.id.tipsText)
        val tryButton = findRequired<TextView>(R.id.tryFree)
        val selector = findRequired<TextView>(R.id.selector)
        val totalBeansText = findRequired<TextView>(R.id.totalBeansText)
        findRequired<ConstraintLayout>(R.id.contentLayout)
        val actionButton = findRequired<TextView>(R.id.actionButton)

        val binding = BeanDialogBinding(0)
        // The root is cast to LinearLayout, so the layout's top-level element must be one or this
        // throws ClassCastException.
        binding.root = view as LinearLayout
        binding.beanCount = beanCount
        binding.radioTwo = radioTwo
        binding.radioThree = radioThree
        binding.radioGroup = radioGroup
        binding.closeButton = closeButton
        binding.demoView = demoView
        binding.tipsText = tipsText
        binding.tryButton = tryButton
        binding.selector = selector
        binding.totalBeansText = totalBeansText
        binding.actionButton = actionButton
        this.binding = binding

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root as LinearLayout)
        val dialog = builder.create()
        // Assigning flags replaces every existing window flag with the single value 2 rather than
        // adding to them. The attributes are then written back so the window applies them.
        val params = dialog.window!!.attributes
        params.flags = 2
        params.dimAmount = 0.9f
        dialog.window!!.attributes = params

        // Each new bean count delivered by stateLiveData is written to the animated counter as
        // plain text.
        viewModel.stateLiveData.observe(this, ObserverAdapter(6) { beans ->
            (binding.beanCount as CountAnimationTextView).text = beans.toString()
        })
        (binding.selector as TextView).text = NavUiHelper.formatWithCommas(requiredBeans)
        (binding.totalBeansText as TextView).text = requireContext().getString(R.string.total_beans)
        (binding.tipsText as TextView).text = requireContext().getString(R.string.tips_bean)
        (binding.actionButton as TextView).visibility = View.VISIBLE
        (binding.actionButton as TextView).isEnabled = KnittingApp.instance!!.isRewardedReady()
        (binding.actionButton as TextView).setOnClickListener(ActionClickListener(this, 16))
        // isVip == true treats a null value as non-VIP, so both extra price options stay hidden
        // until the app LiveData reports true.
        val observer = ObserverAdapter(6) { isVip ->
            (binding.radioTwo as RadioButton).visibility = if (isVip == true) View.VISIBLE else View.GONE
            (binding.radioThree as RadioButton).visibility = if (isVip == true) View.VISIBLE else View.GONE
        }
        // Observing shows nothing until the LiveData delivers, so the lines below set the same
        // visibility at once from KnittingApp.isVip.
        viewModel.app.observe(this, observer)

        (binding.radioTwo as RadioButton).visibility = if (KnittingApp.isVip) View.VISIBLE else View.GONE
        (binding.radioThree as RadioButton).visibility = if (KnittingApp.isVip) View.VISIBLE else View.GONE
        (binding.selector as TextView).setOnClickListener(this)
        (binding.closeButton as TextView).setOnClickListener(this)
        (binding.tryButton as TextView).setOnClickListener(this)
        // The result is discarded; requireContext throws IllegalStateException when the fragment
        // has no context, stopping before the preference read.
        requireContext()
        // Read once per dialog creation. False means the free trial has not been taken yet; the
        // tryFree branch of onClick stores true under this key.
        val trialUsed = ViewBinder.getBoolean("try_bomb", false)
        val checkListener = PriceOptionListener(this, trialUsed)
        (binding.radioGroup as RadioGroup).setOnCheckedChangeListener(checkListener)

        // The cheapest option can be tried once for free
        if (!trialUsed && selectedOptionId == R.id.radioTwo) {
            (binding.tryButton as TextView).visibility = View.VISIBLE
            (binding.selector as TextView).visibility = View.GONE
            (binding.tryButton as TextView).text = "x1" +
                requireContext().resources.getString(R.string.free)

        } else {
            (binding.tryButton as TextView).visibility = View.GONE
            (binding.selector as TextView).visibility = View.VISIBLE
        }
        return dialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.selector -> {
                // A null bean count counts as 0, so before any value arrives every option leads to
                // the purchase dialog.
                val bombCount = (viewModel.stateLiveData.value as Int?) ?: 0
                // Example: with 30 beans and the 50 option, 30 < 50, so PurchaseBeansDialog opens
                // and this dialog closes without changing game state. With 120 beans and the 100
                // option, 120 >= 100 and the else branch runs.
                if (bombCount < requiredBeans) {
                    PurchaseBeansDialog(true).show(requireActivity().supportFragmentManager, "PurchaseBeansDialog")
                    dismiss()
                } else {
                    viewModel.recordProgress(requiredBeans, 19)
                    viewModel.addBombs(requiredBeans)
                    // Only an instance built with a position frees that point; a null position
                    // leaves blockedPoints unchanged.
                    position?.let { viewModel.blockedPoints.remove(it) }
                    val status = viewModel.gameDataLiveData.value!! as KnittingStatus
                    status.state = -2
                    // The status object is changed in place, and setValue is what notifies
                    // observers; mutating the field alone dispatches nothing.
                    viewModel.gameDataLiveData.setValue(status)
                    dismiss()
                }
            }
            R.id.tryFree -> {
                // Passes requiredBeans to addBombs without the bean-count check and without the
                // recordProgress call that the selector branch makes.
                viewModel.addBombs(requiredBeans)
                requireContext()
                // Persisting the flag means later dialogs show the paid selector instead of the
                // trial button, because onCreateDialog reads this key.
                ViewBinder.putBoolean("try_bomb", true)
                position?.let { viewModel.blockedPoints.remove(it) }
                val status = viewModel.gameDataLiveData.value!! as KnittingStatus
                status.state = -2
                viewModel.gameDataLiveData.setValue(status)
                dismiss()
            }
            R.id.close -> {
                dismiss()
            }
        }
    }
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning with a component context wrapper lets views inflated through this fragment's
        // inflater reach the fragment's Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The demo animation runs only while the dialog is started; the safe calls skip it when the
     * binding has already been cleared.
     */
    override fun onStart() {
        super.onStart()
        (binding?.demoView as DemoView?)?.startAnimation()
    }

    override fun onStop() {
        super.onStop()
        (binding?.demoView as DemoView?)?.cancelAnimation()
    }

    override fun onResume() {
        // VIP status can change while the dialog is in the background, so the visibility of the
        // two extra options is reapplied on every resume.
        super.onResume()
        (binding!!.radioTwo as RadioButton).visibility = if (KnittingApp.isVip) View.VISIBLE else View.GONE
        (binding!!.radioThree as RadioButton).visibility = if (KnittingApp.isVip) View.VISIBLE else View.GONE
    }

    /**
     * Any exception thrown by the normal show path sends control to the catch block.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Falls back to a commit that tolerates an already saved state
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Returns null before attachment unless contextInitialized is set. Otherwise it builds the
     * Hilt wrapper on demand and returns it in place of the base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        ensureComponentContext()
        return contextWrapper
    }

    /**
     * Builds the wrapper only once. contextInitialized takes the FragmentGetContextFix flag, and
     * when that flag is true, getContext keeps returning the wrapper even after the base context
     * is gone.
     */
    private fun ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * View models obtained through this fragment's default factory go through the Hilt fragment
     * factory, which wraps the framework default.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injected flag limits the component lookup to one run, even when both onAttach
        // overloads execute for a single attachment.
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as BeanPurchaseInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Reattaching to a different activity while an old wrapper exists fails here, because the
        // wrapper still resolves to the first activity.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as BeanPurchaseInjector
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check inside the lock keeps two threads from both creating a
        // FragmentComponentManager.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Created lazily by ensureComponentContext and returned by getContext.
     */
    var contextWrapper: ContextWrapper? = null
    var contextInitialized = false
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    val lock = Any()
    @field:Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Set on the first onAttach so that the component lookup does not repeat.
     */
    var injected = false
}
