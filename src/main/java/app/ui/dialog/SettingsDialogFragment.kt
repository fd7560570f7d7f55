/*
 * Shows a settings dialog with three switches, for sound, fill effect and hiding a button, each
 * wired to a ChipCheckListener by index. onCreateDialog inflates and checks the layout and
 * attaches the listeners. It then launches a coroutine that reads the three saved preferences on
 * the IO dispatcher and applies them through SwitchStateUpdater on the main thread, provided the
 * binding still exists. A single positive button is added to the dialog. The Hilt members wrap the
 * fragment's context and inflater in a component context that is created once on attach.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.activity.DialogClickListener
import app.db.migration.ActionModeCallbackWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import com.dradenex.ixvetix.R
import app.ui.ViewBinder
import androidx.appcompat.app.AlertDialog
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsDialogFragment : DialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Cleared in onDestroyView; the preference coroutine checks it before touching the switches.
     */
    var binding: ActionModeCallbackWrapper? = null

    override fun onDestroyView() {
        super.onDestroyView()
        this@SettingsDialogFragment.binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_settings, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T> findRequired(id: Int): T {
            val found: View? = ViewBinder.findChildViewById(id, view)
            // T is erased, so a view of the wrong class surfaces as ClassCastException at the
            // caller's typed assignment, not here.
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // The return value is unused. The lookups of effectLayout and soundLayout only make dialog
        // creation fail early when those containers are missing.
        findRequired<LinearLayoutCompat>(R.id.effectLayout)
        val effectSwitch = findRequired<SwitchCompat>(R.id.effectSwitch)
        val hideSwitch = findRequired<SwitchCompat>(R.id.hideSwitch)
        findRequired<LinearLayoutCompat>(R.id.soundLayout)
        val soundSwitch: CompoundButton = findRequired<SwitchCompat>(R.id.soundSwitch)

        // The binding holds the root in binding.callback, the fill-effect switch in binding.view,
        // the hide switch in binding.items and the sound switch in binding.cache. Listeners are
        // indexed 0 for sound, 1 for fill effect and 2 for hide.
        val binding = ActionModeCallbackWrapper(view as LinearLayout, effectSwitch, hideSwitch, soundSwitch)
        this.binding = binding
        (binding.cache as CompoundButton).setOnCheckedChangeListener(ChipCheckListener(this, 0))

        (binding.view as SwitchCompat).setOnCheckedChangeListener(ChipCheckListener(this, 1))

        (binding.items as SwitchCompat).setOnCheckedChangeListener(ChipCheckListener(this, 2))

        // Preferences are read off the main thread, the switches are updated on it
        lifecycleScope.launch(Dispatchers.IO) {
            // Each discarded requireContext call throws IllegalStateException if the fragment has
            // lost its context by the time that read runs.
            requireContext()
            // The second argument is passed as the default for an absent key: fill effect and
            // sound default to true, and hide_blue_btn defaults to false.
            val fillEffect = ViewBinder.getBoolean("fill_effect1", true)
            requireContext()
            val soundEffect = ViewBinder.getBoolean("sound_effect", true)
            requireContext()
            val hideBlueBtn = ViewBinder.getBoolean("hide_blue_btn", false)
            withContext(Dispatchers.Main) {
                // lifecycleScope belongs to the fragment rather than its view, so the view can be
                // destroyed before this block runs; the null check skips the update in that case.
                if (this@SettingsDialogFragment.binding != null) {
                    SwitchStateUpdater(this@SettingsDialogFragment, fillEffect, soundEffect, hideBlueBtn).invoke(this)
                }
            }
        }

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.callback as LinearLayout)
        builder.setPositiveButton(R.string.dialog_confirm, DialogClickListener(3))
        val dialog = builder.create()
        // Replaces all window flags with the single value 2 and sets a 0.9 dim, the same window
        // setup used by BeanPurchaseDialogFragment.
        val params = dialog.window!!.attributes
        params.flags = 2
        params.dimAmount = 0.9f
        dialog.window!!.attributes = params
        return dialog
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Gives views inflated through this fragment's inflater the Hilt component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun getContext(): Context? {
        // Returns null before attachment unless contextInitialized is true; otherwise it returns
        // the lazily built wrapper.
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        ensureComponentContext()
        return contextWrapper
    }

    /**
     * Builds the wrapper once per fragment instance; contextInitialized copies the
     * FragmentGetContextFix flag for the base context.
     */
    private fun ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // The injected flag keeps the component lookup to one run across both onAttach overloads.
        if (!injected) {
            injected = true
            generatedComponent() as RestartTask
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails if the fragment is attached to an activity other than the one its existing wrapper
        // was built for.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RestartTask
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking on the volatile componentManager creates the manager exactly
        // once, even when several threads call this.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    var contextWrapper: ContextWrapper? = null
    var contextInitialized = false
    val lock = Any()
    @field:Volatile
    var componentManager: FragmentComponentManager? = null
    var injected = false
}
