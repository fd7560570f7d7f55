/*
 * Hilt-injected dialog fragment that builds a Material alert dialog around a TutorialBinding,
 * observes the unlock view model and wires the bean, cancel, secondary and unlock controls to
 * their listeners. The created AlertDialog is held in a Ref.ObjectRef so that listeners built
 * before it exists can still reach and dismiss it. The binding lives from onCreateDialog to
 * onDestroyView, and the listeners and animators dereference it with !!, so they depend on running
 * within that span.
 */
package app.gallery

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import palette.ActionClickListener
import app.binding.TutorialBinding
import palette.ObserverAdapter
import app.callbacks.ObserverCallback
import app.ui.dialog.DialogShowListener
import com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class UnlockGroupDialog(
    val groupIndex: Int,
    val position: Int,
    val requiredBeans: Int,
    val title: String?,
    val subtitle: String?
) : DialogFragment(), GeneratedComponentManager<Any> {
    var binding: TutorialBinding? = null
    val unlockViewModel: UnlockGroupViewModel by viewModels()

    // What Hilt generates for an @AndroidEntryPoint dialog: its fragment component and the Hilt view model factory.
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The framework recreates fragments through a no-argument constructor; such an instance has
     * index, position and price 0 and a null title and subtitle.
     */
    constructor() : this(0, 0, 0, null, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = TutorialBinding.inflate(LayoutInflater.from(getContext()))
        this.binding = binding
        val dialog = Ref.ObjectRef<AlertDialog>()
        val builder = MaterialAlertDialogBuilder(requireActivity())
        val rootView = binding.root
        builder.setView(rootView)
        val alertDialog = builder.create()
        dialog.element = alertDialog
        // The attributes are edited and then passed back through setAttributes so the window
        // applies the new flags and the 0.9 dim amount.
        val attributes = alertDialog.window!!.attributes
        attributes.flags = 2
        attributes.dimAmount = 0.9f
        val window3 = dialog.element.window!!
        window3.setAttributes(attributes)
        dialog.element.setOnShowListener(DialogShowListener(this, 1))
        val vm = unlockViewModel
        val observer = ObserverAdapter(14, ObserverCallback(this, 14))
        // With the fragment as lifecycle owner, unlockedGroups updates arrive only while the
        // fragment is at least started, and observation ends when the fragment is destroyed.
        vm.unlockedGroups.observe(this, observer)
        // Kind 0 on the add-beans image leads to the purchase flow, and kind 1 on the unlock
        // layout runs the bean check and the unlock.
        binding.addBeansImage.setOnClickListener(UnlockClickListener(this, dialog, 0))
        binding.cancelText.setOnClickListener(ActionClickListener(dialog, 22))
        binding.secondaryLayout.setOnClickListener(ActionClickListener(this, 23))
        binding.unlockLayout.setOnClickListener(UnlockClickListener(this, dialog, 1))
        return dialog.element
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
