/*
 * A Hilt-aware dialog fragment that inflates a demo layout, binds its views by hand, and builds an
 * AlertDialog whose views respond to the activity-scoped KnittingViewModel. Hilt support is done
 * inline: getContext, onGetLayoutInflater and both onAttach overloads go through a
 * FragmentComponentManager context wrapper, and generatedComponent builds the component lazily
 * under a lock. onCreateDialog observes viewModel.app for reward state. onStart and onStop drive
 * the demo view's animation, and onDestroyView drops the observers and the binding.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.binding.DemoLayoutBinding
import app.brush.ObserverWrapper
import dagger.hilt.internal.Preconditions
import com.dradenex.ixvetix.KnittingApp
import app.drawables.AdBadgeDrawable
import palette.ActionClickListener
import app.ui.ViewBinder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.appcompat.app.AlertDialog
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.SubscribeClickListener
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.view.DemoView
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class DemoDialogFragment3 : DialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Set in onCreateDialog and cleared in onDestroyView.
     */
    var binding: DemoLayoutBinding? = null

    /**
     * Badge for valueText; it is removed from that view's overlay in onStart when the user is VIP.
     */
    var overlayDrawable: AdBadgeDrawable? = null
    /**
     * Context wrapper returned by getContext; it is created once from the base context.
     */
    private var componentManager: ContextWrapper? = null
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context. When true,
     * getContext keeps returning the wrapper even after the base context is gone.
     */
    private var injected = false
    @Volatile
    private var generatedComponentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Makes the entry point lookup in the two onAttach overloads happen only once.
     */
    private var injectedFlag: Boolean = false

    /**
     * Scoped to the activity, so this dialog shares the KnittingViewModel instance with the
     * activity's other fragments.
     */
    val viewModel: KnittingViewModel by lazy {
        ViewModelProvider(requireActivity())[KnittingViewModel::class.java]
    }

    /**
     * Only the first call creates the wrapper; later calls keep it even if the base context
     * changes.
     */
    fun initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null before attach, or after detach, unless the get-context fix is disabled;
     * otherwise returns the Hilt wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.injected) {
            return null
        }
        initComponentManager()
        return componentManager
    }

    /**
     * Wraps the default factory so Hilt-injected view models can be created for this fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        // Builds the component once and casts it to the CustomPalette entry point; a component of
        // another type throws ClassCastException.
        if (!injectedFlag) {
            injectedFlag = true
            val entryPoint = generatedComponent() as CustomPalette?
            val x = entryPoint!!.javaClass
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * locked recheck keeps two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (this.generatedComponentManager == null) {
            synchronized(componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.generatedComponentManager!!.generatedComponent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent, so the layout is attached only through the dialog's setView.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.demo_layout, null, false)
        // i tracks the ID being checked, so the exception below can name the first view that is
        // missing.
        var i = R.id.value_text
        val valueText = ViewBinder.findChild<TextView?>(R.id.value_text, view)
        if (valueText != null) {
            i = R.id.caption_text
            val captionText = ViewBinder.findChild<TextView?>(R.id.caption_text, view)
            if (captionText != null) {
                i = R.id.demo_view
                val demoView = ViewBinder.findChild<DemoView?>(R.id.demo_view, view)
                if (demoView != null) {
                    i = R.id.label_text
                    val labelText = ViewBinder.findChild<TextView?>(R.id.label_text, view)
                    if (labelText != null) {
                        i = R.id.message_text
                        val messageText = ViewBinder.findChild<TextView?>(R.id.message_text, view)
                        if (messageText != null) {
                            i = R.id.title_text
                            val titleText = ViewBinder.findChild<TextView?>(R.id.title_text, view)
                            if (titleText != null) {
                                this.binding = DemoLayoutBinding(
                                    view as LinearLayout, valueText, captionText,
                                    demoView, titleText
                                )
                                val dialogBuilder = AlertDialog.Builder(requireActivity())
                                dialogBuilder.setView(this.binding!!.rootLayout)
                                val dialog = dialogBuilder.create()
                                val attribs = dialog.window!!.attributes
                                // 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; with dimAmount
                                // 0.9 it darkens what lies behind the dialog almost fully.
                                attribs.flags = 2
                                attribs.dimAmount = 0.9f
                                dialog.window!!.setAttributes(attribs)
                                requireContext()
                                // A stored boolean under the key try_celebration, defaulting to
                                // false; it is passed to both the reward observer and the value
                                // button listener.
                                val noSubAd = ViewBinder.getBoolean("try_celebration", false)
                                overlayDrawable = AdBadgeDrawable(getResources())
                                // The bounds are 16 by 10 dp converted to pixels; at density 2.0
                                // that is 32 by 20 px.
                                overlayDrawable!!.setBounds(Rect(0, 0, (16 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt()))
                                // Uses this fragment as the owner, so onDestroyView can remove
                                // exactly these observers.
                                viewModel.app
                                    .observe(
                                        this,
                                        ObserverWrapper(
                                            8,
                                            RewardStateUpdater(noSubAd, this)
                                        )
                                    )
                                binding!!.captionText.setOnClickListener(
                                    ActionClickListener(
                                        this,
                                        17
                                    )
                                )
                                binding!!.valueText
                                    .setOnClickListener(RewardButtonListener(noSubAd, this))
                                binding!!.titleText.setOnClickListener(SubscribeClickListener(4))
                                return dialog
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findChild lookup returned null; i holds that view's ID.
        throw NullPointerException(
            "Missing required view with ID: " + view.getResources()
                .getResourceName(i)
        )
    }

    /**
     * The activity overload runs as well. The precondition rejects a second attach to a different
     * activity, which happens when the fragment is retained.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Preconditions.checkArgument(
            this.componentManager == null || FragmentComponentManager.findActivity(
                this.componentManager
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        if (!injectedFlag) {
            injectedFlag = true
            val entryPoint = generatedComponent() as CustomPalette?
            val x = entryPoint!!.javaClass
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observers registered in onCreateDialog before the binding they update is
        // nulled.
        viewModel.app.removeObservers(this)
        this.binding = null
    }

    /**
     * Inflaters from this fragment carry the Hilt context wrapper, so inflated views can reach the
     * fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onStart() {
        super.onStart()
        // binding is null if the dialog view was never created.
        if (this.binding !== null) {
            binding!!.demoView.startAnimation()
        }
        // For VIP users, the subscribe title is hidden, the value button is enabled, and the badge
        // is removed from its overlay.
        if (KnittingApp.isVip) {
            binding!!.titleText.visibility = View.GONE
            binding!!.valueText.isEnabled = true
            overlayDrawable?.let {
                binding!!.valueText.overlay?.remove(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (this.binding !== null) {
            binding!!.demoView.cancelAnimation()
        }
    }

    /**
     * super.show commits a normal transaction, which can throw once the manager has saved its
     * state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates an already saved state
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
