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
import app.util.AppHelper
import checks.Preconditions
import com.dradenex.ixvetix.R
import common.CommonUtils
import compat.AlertParams
import dialogs.AlertDialogBuilder
import hilt.GeneratedComponentManager
import injection.ComponentManager2
import injection.HiltContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog with three preference switches: fill effect, sound effect and hiding the blue button.
 */
class SettingsDialogFragment : DialogFragment(), GeneratedComponentManager<Any> {
    var binding: ActionModeCallbackWrapper? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding tells the pending preference load to leave the switches alone.
        this@SettingsDialogFragment.binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_settings, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T> findRequired(id: Int): T {
            val found: View? = CommonUtils.findChildViewById(id, view)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        findRequired<LinearLayoutCompat>(R.id.effectLayout)
        val effectSwitch = findRequired<SwitchCompat>(R.id.effectSwitch)
        val hideSwitch = findRequired<SwitchCompat>(R.id.hideSwitch)
        findRequired<LinearLayoutCompat>(R.id.soundLayout)
        val soundSwitch: CompoundButton = findRequired<SwitchCompat>(R.id.soundSwitch)

        // This code treats binding.view as the fill-effect switch, binding.items as the sound
        // switch and binding.callback as the hide switch. Listeners are indexed 0 for items, 1 for
        // view and 2 for callback.
        val binding = ActionModeCallbackWrapper(view as LinearLayout, effectSwitch, hideSwitch, soundSwitch)
        this.binding = binding
        (binding.items as CompoundButton).setOnCheckedChangeListener(ChipCheckListener(this, 0))

        (binding.view as SwitchCompat).setOnCheckedChangeListener(ChipCheckListener(this, 1))

        (binding.callback as SwitchCompat).setOnCheckedChangeListener(ChipCheckListener(this, 2))

        // Preferences are read off the main thread, the switches are updated on it
        lifecycleScope.launch(Dispatchers.IO) {
            requireContext()
            // With nothing stored, the fill and sound effects default to on and hiding the blue
            // button defaults to off.
            val fillEffect = CommonUtils.getBoolean("fill_effect1", true)
            requireContext()
            val soundEffect = CommonUtils.getBoolean("sound_effect", true)
            requireContext()
            val hideBlueBtn = CommonUtils.getBoolean("hide_blue_btn", false)
            withContext(Dispatchers.Main) {
                // binding is read again on the main thread. If the view was destroyed during the
                // IO read, the values are dropped.
                val current = this@SettingsDialogFragment.binding
                if (current != null) {
                    (current.view as SwitchCompat).isChecked = fillEffect
                    (current.items as CompoundButton).isChecked = soundEffect
                    (current.callback as SwitchCompat).isChecked = hideBlueBtn
                }
            }
        }

        val builder = AlertDialogBuilder(requireActivity())
        (builder.params as AlertParams).view = binding.root as LinearLayout
        // The confirm button uses DialogClickListener with index 3.
        builder.setButton(R.string.dialog_confirm, DialogClickListener(3))
        val dialog = builder.create()
        val params = com.mbridge.msdk.dycreator.baseview.a_2.h(dialog)
        params.flags = 2
        params.dimAmount = 0.9f
        dialog.window!!.attributes = params
        dialog.show()
        return dialog
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        ensureComponentContext()
        return contextWrapper
    }

    private fun ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            contextInitialized = AppHelper.isFragmentContextFixDisabled(super.getContext())
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return AppHelper.provideFragmentStyleModel(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RestartTask
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        Preconditions.checkState(
            wrapper == null || ComponentManager2.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RestartTask
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    var contextWrapper: HiltContextWrapper? = null
    var contextInitialized = false
    val lock = Any()
    @field:Volatile
    var componentManager: ComponentManager2? = null
    var injected = false
}
