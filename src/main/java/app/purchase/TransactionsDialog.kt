/*
 * Shows the bean transaction history as a Material alert dialog inside a DialogFragment. The
 * dialog is built around the binding's primary view, dims what lies behind it and widens to the
 * screen width once shown. It passes billing response codes to LambdaDispatcher and streams
 * transaction records from the game state repository into a TransactionAdapter, with both
 * observers tied to this fragment. The binding exists from onCreateDialog until onDestroyView
 * clears it.
 */
package app.purchase

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DiffUtil
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.model2.BeanRecord
import app.brush.LambdaDispatcher
import com.dradenex.ixvetix.databinding.DialogTransactionsBinding

/**
 * Beans 交易记录 Dialog
 */
@AndroidEntryPoint
class TransactionsDialog : DialogFragment() {

    /**
     * The view model is built with the host activity's factory, returned by the override below.
     */
    private val viewModel: PurchaseViewModel by viewModels()
    private var binding: DialogTransactionsBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogTransactionsBinding.inflate(LayoutInflater.from(context))
        val alert = MaterialAlertDialogBuilder(requireActivity()).apply {
            setView(binding!!.primary)
            // The positive button has no listener, so a tap just dismisses the dialog, as alert
            // dialog buttons do by default.
            setPositiveButton(2131951768, null)
            setNegativeButton(2131952473) { _, _ ->
                dismiss()
            }
        }.create()
        val params = alert.window!!.attributes
        // Assigning flags replaces every window flag with dim-behind alone, and 0.9 darkens the
        // background almost fully.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.9f
        alert.window!!.attributes = params
        // The width is set in the show listener so it applies to the window that is actually
        // shown.
        alert.setOnShowListener {
            alert.window?.setLayout(resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // Each billing response code is shown while this fragment's lifecycle is active: a
        // positive (error) code toasts.
        viewModel.observeBeans().observe(this) { bean ->
            LambdaDispatcher(this, 19).invoke(bean)
        }

        // Rows match by id and count as unchanged only when the whole records are equal.
        val adapter = TransactionAdapter(object : DiffUtil.ItemCallback<BeanRecord>() {
            override fun areItemsTheSame(oldItem: BeanRecord, newItem: BeanRecord): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: BeanRecord, newItem: BeanRecord): Boolean =
                oldItem == newItem
        })
        binding!!.secondary.adapter = adapter

        // The repository flow becomes LiveData, so each emitted list is diffed against the one
        // shown now.
        viewModel.gameStateRepository.observeTransactions().asLiveData()
            .observe(this) { adapter.submitList(it) }
        return alert
    }

    /** The Hilt view model factory of the host activity (no Hilt bytecode transform here). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }
}
