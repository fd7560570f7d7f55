/*
 * Holds one level row's binding together with its click callback.
 */
package app.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDetailBase

class GameModeViewHolder(val binding: ItemDetailBase, val itemClick: LevelPickerCallback) : RecyclerView.ViewHolder(binding.root)
