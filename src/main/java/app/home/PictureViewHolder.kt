package app.home

import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractClickBinding

/** One banner page (editor_choice_pic_item) of [PictureBinder]. */
class PictureViewHolder(val binding: AbstractClickBinding) : RecyclerView.ViewHolder(binding.root)
