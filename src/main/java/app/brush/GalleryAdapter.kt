/*
 * Binds a list of either pixel artworks or saved works into RecyclerView rows, choosing the row
 * layout from the constructor's viewType rather than from each item. With viewType 0, each row is
 * a PixelArtViewHolder that shows the artwork's final.png from app storage, and its two taps go
 * through ItemActionInvoker to itemClick or itemMoreClick. Any other viewType gives WorkViewHolder
 * rows wired with WorkClickListener. Both callbacks must be assigned before the first row is
 * created, and every item must match the chosen type, because each bind casts it.
 */
package app.brush

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.binding.BaseWorkBinding
import app.binding.ToolItemBinding
import app.db.migration.AppAccess
import app.drawing.CheckerboardDrawable
import app.model2.PixelArtwork
import app.work.WorkClickListener
import app.work.WorkViewHolder
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Work
import java.io.File

class GalleryAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>,
    val viewType: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Lateinit: if either callback is still unset when onCreateViewHolder reads it, that read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemMoreClick: (View, Any, Int) -> Any?
    lateinit var itemClick: (View, Any, Int) -> Any?

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // The per-item type argument is ignored, so every row in one adapter uses the same holder
        // class.
        return when(viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding =
                    ToolItemBinding.inflate(inflater, parent, false)
                // Only the tool-item binding gets a lifecycle owner, taken from the parent's view
                // tree, so that LiveData used in its layout can update.
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                PixelArtViewHolder(binding, itemClick, itemMoreClick)
            }

            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding =
                    BaseWorkBinding.inflate(inflater, parent, false)
                WorkViewHolder(binding, itemMoreClick, itemClick)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                val item = getItem(position) as PixelArtwork
                val viewHolder = holder as PixelArtViewHolder

                viewHolder.binding.apply {
                    text = "file://${File(AppAccess.appContext().filesDir, "pixel_artwork_${item.id}/final.png").absolutePath}"

                    imageView.background = CheckerboardDrawable(32, 32)
                    // Kind 0 routes the tap to itemClick and kind 1 to itemMoreClick, passing the
                    // position held at bind time.
                    setPrimaryListener(ItemActionInvoker(viewHolder, item, position, 0))
                    setSecondaryListener(ItemActionInvoker(viewHolder, item, position, 1))
                    executePendingBindings()
                }
            }
            else -> {
                val work = getItem(position) as Work
                val viewHolder = holder as WorkViewHolder

                viewHolder.binding.apply {
                    setMainListener(WorkClickListener(
                        viewHolder,
                        work,
                        position,
                        0
                    ))
                    select()
                    expand()
                    setVisible(work.finished && work.knittingPath != null)
                    setCount(
                        when {
                            // The level step below uses the same colour thresholds. For example, a
                            // 250×100 work with 50 colours gets this middle drawable and the label
                            // L11, since 250 reaches the 240 bracket (9) and 50 colours add 2.
                            work.colorCount <= 32 -> R.drawable.base
                            work.colorCount <= 64 -> R.drawable.eht
                            else -> R.drawable.six
                        }
                    )

                    // Level: size bracket plus a step for the palette size
                    labelView.text = "L${
                        when {
                            work.height >= 320 || work.width >= 320 -> 12
                            work.height >= 240 || work.width >= 240 -> 9
                            work.height >= 200 || work.width >= 200 -> 6
                            work.height >= 160 || work.width >= 160 -> 3
                            else -> 0
                        }.let { baseLength ->
                            when {
                                work.colorCount <= 32 -> baseLength + 1
                                work.colorCount <= 64 -> baseLength + 2
                                else -> baseLength + 3
                            }
                        }
                    }"

                    setClickListener(WorkClickListener(
                        viewHolder,
                        work,
                        position,
                        1
                    ))
                    setTitle(work.picPath)
                    setSubtitle(work.knittingPath)
                    // The photo is hidden when knittingPath is null or empty.
                    photoView.visibility = if (work.knittingPath.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Applies the pending binding changes now, so the row shows this item's values
                    // before it is drawn.
                    executePendingBindings()
                }
            }
        }
    }
}
