package app.purchase

import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.databinding.ItemTransactionBinding

/** One row of the bean history list. */
class TransactionViewHolder(val binding: ItemTransactionBinding) : RecyclerView.ViewHolder(binding.root)
