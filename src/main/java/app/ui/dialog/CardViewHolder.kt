/*
 * Wraps a card layout binding as a RecyclerView view holder whose root view must be a
 * MaterialCardView.
 */
package app.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import app.sharing.SchemeLambdaDispatcher
import app.ui.CardBinding
import com.google.android.material.card.MaterialCardView

class CardViewHolder(
    val binding: CardBinding,
    itemClick: SchemeLambdaDispatcher
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
