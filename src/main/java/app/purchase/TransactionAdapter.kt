/*
 * Lists bean transaction records through ListAdapter, so the item callback passed in decides how
 * items are diffed, and submitItems or submitList replaces the list. Each holder gets a freshly
 * inflated row. Binding fills in a label chosen by record type, the creation time, a signed amount
 * and the count.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dradenex.ixvetix.databinding.ItemTransactionBinding
import app.model2.BeanRecord
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Beans 交易列表 Adapter
 */
class TransactionAdapter(diffCallback: DiffUtil.ItemCallback<BeanRecord>) : ListAdapter<BeanRecord, TransactionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionViewHolder(binding)
    }

    /** Replaces the list (LambdaDispatcher kind 20). */
    @Suppress("UNCHECKED_CAST")
    fun submitItems(items: List<*>) = submitList(items as List<BeanRecord>)

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            val res = root.resources
            // Types 1 to 21 each map to their own label. Any other type, including 0 or a negative
            // value, falls back to one shared label.
            val typeRes = when (item.type) {
                1 -> 2131952473
                2 -> 2131952491
                3 -> 2131952458
                4 -> 2131952464
                5 -> 2131952459
                6 -> 2131952462
                7 -> 2131952488
                8 -> 2131952487
                9 -> 2131952490
                10 -> 2131952489
                11 -> 2131952574
                12 -> 2131952463
                13 -> 2131952139
                14 -> 2131952525
                15 -> 2131952530
                16 -> 2131952750
                17 -> 2131951772
                18 -> 2131951916
                19 -> 2131952461
                20 -> 2131952037
                21 -> 2131952567
                else -> 2131952746
            }
            extra.text = res.getString(typeRes)
            // createTime is read as epoch milliseconds and formatted in the device's default
            // locale and time zone as month-day-year with 24-hour time.
            quaternary.text = SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(Date(item.createTime))
            // Only positive amounts get a plus sign: 5 shows "+5", 0 shows "0", -3 shows "-3".
            tertiary.text = if (item.amount > 0) "+${item.amount}" else "${item.amount}"
            // The count is filled into a format string resource.
            secondary.text = res.getString(2131951710, item.count)
        }
    }
}
