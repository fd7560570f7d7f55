/*
 * Feeds a RecyclerView in one of two layouts chosen by kind. Kind 0 builds one list into a banner
 * pager, two text headers and picture cells, and any other kind shows a grid of Group cards sized
 * from the given width. onCreateViewHolder inflates a binding for each view type and hands it the
 * shared listener. onBindViewHolder fills it from the list item or, for the banner, from the
 * app-wide banner pictures. The attach and detach hooks start and stop the banner's auto-scroll.
 */
package app.gallery

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerPagerBinding
import app.binding.ItemActionBase
import app.binding.PreviewBase
import app.binding.TextBinding
import app.callbacks.DefaultCallbacks
import app.db.migration.AppAccess
import app.home.PictureBinder
import app.render.ListenerDispatcher
import transformers.ScalePageTransformer
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import com.zhpan.bannerview.BannerViewPager
import palette.ItemDiffCallback

/**
 * The diff callback and the default listener are picked by kind == 1, while view types, layouts
 * and binding branch on kind == 0, so a kind other than 0 or 1 gets the group layout with the
 * callbacks of kind 0.
 */
class GalleryAdapter(val width: Int, val kind: Int) : ListAdapter<Any, RecyclerView.ViewHolder>(if (kind == 1) ItemDiffCallback(14) else ItemDiffCallback(11)) {
    /*------------------------------------------------------------------------------
    Attribute
    -----------------------------------------------------------------------------*/
    var listener: Function<*> = if (kind == 1) DefaultCallbacks(6) else DefaultCallbacks(1)

    /*------------------------------------------------------------------------------
    Event
    -----------------------------------------------------------------------------*/
    override fun getItemViewType(position: Int): Int {
        // For any kind other than 0 the base adapter returns 0, so every row shares one view type.
        return when (kind) {
            // Position 0 is the banner, positions 1 and 11 are headers, the rest are pictures
            0 -> if (position == 0) 2 else if (position == 1 || position == 11) 0 else 1
            else -> super.getItemViewType(position)
        }
    }

    /*------------------------------------------------------------------------------
    Event
    -----------------------------------------------------------------------------*/
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // In kind 0, view type 0 builds a header holder, 2 the banner holder and anything else a
        // picture cell.
        return when (kind) {
            0 -> {
                when (viewType) {
                    0 -> {
                        val binding = TextBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        val holder = ImageFetchContinuation(binding)
                        holder
                    }
                    2 -> {
                        val binding = BannerPagerBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        //Config banner
                        val bannerPager = binding.bannerPager as BannerViewPager<Picture>
                        // The side reveal margin is half the width left after a 320dp page, capped
                        // at 180dp and never under 24dp. If dp(320), dp(180) and dp(24) return
                        // 640, 360 and 48 with a width of 1080: (1080 - 640) / 2 = 220, min(220,
                        // 360) = 220, max(220, 48) = 220.
                        val margin = Math.max(Math.min((width - AppAccess.dp(320)) / 2, AppAccess.dp(180)), AppAccess.dp(24))
                        bannerPager.setRevealWidth(margin, margin)
                        var transformer = ScalePageTransformer(0.2f)
                        bannerPager.addPageTransformer(transformer)
                        // Page height keeps 16:9 for the centre page width; with the numbers
                        // above, (1080 - 440) * 9 / 16 = 360.
                        bannerPager.layoutParams.height = (width - margin * 2) * 9 / 16
                        var holder = CategoryAdapter(binding, listener as Function2<Any?, Any?, Unit>)
                        holder
                    }
                    else -> {
                        val binding = PreviewBase.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        var holder = PictureAdapter(binding, listener as Function2<Any?, Any?, Unit>)
                        holder
                    }
                }
            }
            else -> {
                val binding = ItemActionBase.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                val viewHolder = GroupAdapterHolder(binding, width, listener as Function3<Any?, Any?, Any?, Unit>)
                viewHolder
            }
        }
    }

    /*------------------------------------------------------------------------------
    Event
    -----------------------------------------------------------------------------*/
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val itemViewType = getItemViewType(position)
                if (getItemViewType(position) == 2) {
                    val viewHolder = holder as CategoryAdapter

                    // The banner row ignores its list item. Each bind gives the pager a fresh
                    // PictureBinder fed with KnittingApp.bannerPictures, then sets a
                    // ListenerDispatcher for this holder as the binder's listener.
                    var imageLoader = PictureBinder()
                    val bannerPager = viewHolder.binding.bannerPager as BannerViewPager<Picture>
                    bannerPager.setAdapter(imageLoader)
                    bannerPager.create(KnittingApp.bannerPictures)

                    imageLoader.listener = ListenerDispatcher(viewHolder, 2)
                    viewHolder.binding.executePendingBindings()
                } else if (itemViewType == 0) {
                    val viewHolder = holder as ImageFetchContinuation
                    // Position 1 gets the first header string, and the only other header position,
                    // 11, gets the second.
                    var s = if (position == 1) {
                        viewHolder.binding.root.resources.getString(2131951835)
                    } else {
                        viewHolder.binding.root.resources.getString(2131952440)
                    }
                    viewHolder.binding.text = s
                    viewHolder.binding.executePendingBindings()
                } else {
                    // Every position other than 0, 1 and 11 is cast straight to Picture, so the
                    // submitted list must hold a Picture there or binding throws.
                    val item = getItem(position) as Picture
                    val viewHolder = holder as PictureAdapter
                    viewHolder.bindPicture(item)
                }

            }
            else -> {
                //Group
                val item = getItem(position) as Group
                val viewHolder = holder as GroupAdapterHolder
                val binding = viewHolder.binding
                binding.setColName(item.displayName(binding.root.context))
                binding.setTitle(item.coverPath())
                binding.setSubtitle(item.size.toString() + " " + binding.root.resources.getString(2131952444))
                binding.setCaption(item.price.toString())

                // Manage items layout
                val margin = binding.root.resources.getDimensionPixelOffset(2131099887)
                // Cells try three per row with four margins and fall back to two per row with
                // three margins when that is under a minimum dimension. With a width of 1080 and a
                // margin of 24: (1080 - 96) / 3 = 328, and if 328 were below the minimum, (1080 -
                // 72) / 2 = 504.
                var size = (viewHolder.width - margin * 4) / 3
                if (size < binding.root.resources.getDimensionPixelOffset(2131099848)) {
                    size = (viewHolder.width - margin * 3) / 2
                }
                binding.coverImage.layoutParams.height = size
                binding.coverImage.layoutParams.width = size

                // Click listener for group item
                binding.setClickListener(ItemClickListener(viewHolder, binding, position, item, 1))
                binding.executePendingBindings()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Starting the loop on attach and stopping it on detach keeps the banner auto-scrolling
        // only while its row is attached to the window.
        if (kind == 0) {
            //banner
            if (holder is CategoryAdapter) {
                (holder.binding.bannerPager as BannerViewPager<Picture>).startLoop()
                Log.d("Knitting", "===============startLoop")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (kind == 0) {
            //banner
            if (holder is CategoryAdapter) {
                (holder.binding.bannerPager as BannerViewPager<Picture>).stopLoop()
                Log.d("Knitting", "===============stopLoop")
            }
        }
    }
}
