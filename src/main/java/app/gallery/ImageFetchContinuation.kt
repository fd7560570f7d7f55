package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextBinding

/**
 * Holds a header row (text_header) of the picture feed.
 */
class ImageFetchContinuation(val binding: TextBinding) : RecyclerView.ViewHolder(binding.root)
