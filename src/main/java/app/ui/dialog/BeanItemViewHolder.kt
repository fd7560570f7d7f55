/*
 * RecyclerView row holder that keeps its dialog binding and a click dispatcher for the row.
 */
package app.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseDialogBinding
import app.brush.LambdaDispatcher

class BeanItemViewHolder(
    val binding: BaseDialogBinding,
    val itemClick: LambdaDispatcher,
) : RecyclerView.ViewHolder(binding.root)
