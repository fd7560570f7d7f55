package app.gallery

import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractTextBinding
import app.binding.ProfileCardBinding
import app.callbacks.BindingObserverCallback
import app.callbacks.DefaultCallbacks
import app.brush.ObserverWrapper
import app.catalog.GameStateRepository
import app.drawables.StitchKey
import app.drawables.TileDrawable
import app.format.PriceFormatter
import app.gallery.PictureAdapter
import app.model2.UserPicture
import app.ui.listeners.ClickHandler
import com.dradenex.ixvetix.ClickListener
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.ui.gallery.CategoryViewModel
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel
import com.dradenex.ixvetix.ui.view.MyNativeAdView
import com.google.android.gms.ads.AdView
import palette.ItemDiffCallback

/**
 * Two modes are set by the constructor. Kind 1 lists user pictures backed by a
 * UserPicturesViewModel. Kind 0 lists groups and ad rows with an optional AdView.
 */
class PicturesAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /*------------------------------------------------------------------------------
    Attribute
    -----------------------------------------------------------------------------*/
    val kind: Int

    /**
     * Kind 0 stores the AdView here, which may be null. Kind 1 stores the UserPicturesViewModel.
     */
    val adOrViewModel: Any?
    var viewModelOrCallback: Any? = null
    /**
     * Kind 1 casts this to a four-argument function. Kind 0 casts it to PictureAdapter.
     */
    var listener: Any? = null

    /*------------------------------------------------------------------------------
    Event
    -----------------------------------------------------------------------------*/
    constructor(viewModel: UserPicturesViewModel) : super(ItemDiffCallback(12)) {
        kind = 1
        adOrViewModel = viewModel

        // Kind 1 later casts this to a three-argument function.
        viewModelOrCallback = DefaultCallbacks(4)
        listener = NoOpItemClickHandler()
    }

    /**
     * A null adView is allowed; ad rows are then hidden.
     */
    constructor(adView: AdView?, viewModel: CategoryViewModel, itemClickListener: PictureAdapter?) : super(ItemDiffCallback(10)) {
        kind = 0
        adOrViewModel = adView
        viewModelOrCallback = viewModel
        listener = itemClickListener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    }

    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            0 -> {
                // Groups with a negative id stand for ad rows and use the id as view type
                if ((getItem(position) as Group).getId() >= 0) 0 else (getItem(position) as Group).getId()
            }
            else -> {
                // Every user-picture row shares the default view type 0.
                super.getItemViewType(position)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                // Type -1 is the AdView card, 0 is a category, and any other negative id is the
                // bundled promo card.
                return when (viewType) {
                    -1 -> {
                        val adCard = TileDrawable.inflateAdCard(LayoutInflater.from(parent.context), parent)
                        AdViewHolder(adCard)
                    }
                    0 -> {
                        val binding = AbstractTextBinding.inflate(LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        binding.lifecycleOwner = f0_2.h(parent)
                        val holder = CategoryViewHolder(binding, viewModelOrCallback as CategoryViewModel, listener as PictureAdapter
                        )
                        holder
                    }
                    else -> {
                        var nativeAdView = TileDrawable.inflateOwnAd(LayoutInflater.from(parent.context), parent)
                        var holder = OwnAdViewHolder(nativeAdView)
                        holder
                    }
                }
            }
            else -> {
                val binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                binding.lifecycleOwner = f0_2.h(parent)
                val viewHolder = UserPicturesAdapter(binding, adOrViewModel as UserPicturesViewModel, listener as Function4<Any?, Any?, Any?, Any?, Unit>, viewModelOrCallback as Function3<Any?, Any?, Any?, Unit>)
                return viewHolder
            }
        }
    }

    /*------------------------------------------------------------------------------
    Event
    -----------------------------------------------------------------------------*/
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                //Group
                val item = getItem(position) as Group
                val itemViewType = getItemViewType(position)
                if (itemViewType == 0) {
                    //Category Holder
                    val viewHolder = holder as CategoryViewHolder
                    // INVISIBLE keeps the badge's space, so rows keep the same layout whether or
                    // not the badge shows.
                    viewHolder.binding.newBadge.visibility = if (item.isNew()) View.VISIBLE else View.INVISIBLE
                    viewHolder.binding.setClickListener(ClickHandler(13, viewHolder, item))
                    val binding = viewHolder.binding
                    val catId = item.getId()
                    binding.setImageUrl(item.coverPath())
                    binding.setSubtitle(item.displayName(viewHolder.itemView.context))
                    binding.setLabel(item.getSize().toString() + viewHolder.itemView.context.getString(2131952444))
                    binding.setActionText(PriceFormatter.format(item.getPrice()))

                    // Each group observes its own key, for example id 7 gives "group_7".
                    var s = "group_" + catId
                    var source = viewHolder.viewModel.repository.store.observeValue(s)
                    var flow = GameStateRepository(source, 4)
                    val liveData = f0_2.a(MappedFlow(flow, 0))
                    // This relies on the lifecycleOwner assigned in onCreateViewHolder; otherwise
                    // the !! throws.
                    liveData.observe(viewHolder.binding.lifecycleOwner!!, ObserverWrapper(12, BindingObserverCallback(binding, 12)))
                    binding.executePendingBindings()
                }
                else if (getItemViewType(position) == -1) {
                    //Native Ad
                    val adHolder = holder as AdViewHolder
                    var ad = adOrViewModel as AdView?
                    if (ad != null) {
                        (adHolder.binding.cardView as CardView).visibility = View.VISIBLE

                        // The card must hold only this one ad view.
                        if ((adHolder.binding.cardView as CardView).childCount > 0) {
                            (adHolder.binding.cardView as CardView).removeAllViews()
                        }
                        // A view can have only one parent, and addView throws if the ad is still
                        // attached elsewhere, for example to a recycled card.
                        if (ad.parent != null) {
                            (ad.getParent() as ViewGroup).removeView(ad);
                        }
                        (adHolder.binding.cardView as CardView).addView(ad)
                    }
                    else {
                        (adHolder.binding.cardView as CardView).visibility = View.GONE
                    }
                }
                else {
                    //OwnAd
                    val item: StitchKey
                    // Both branches build a new StitchKey from files bundled under android_asset,
                    // so neither needs the network.
                    if (a_2.b) {
                        item = StitchKey()
                        item.title = "Cross Stitch by Number"
                        item.description = "Cross stitch & Knitting your own photo."
                        item.imageUrl = "file:///android_asset/ad/ad1.jpg"
                        item.iconUrl = "file:///android_asset/ad/ad1_icon.png"
                        item.callToAction = "Install Now"
                        item.rating = 4.6f
                        item.packageName = "com.example.ixvetix"
                    }
                    else {
                        item = StitchKey()
                        item.title = "Cross Stitch Coloring Book"
                        item.description = "Cross stitch your coloring works."
                        item.imageUrl = "file:///android_asset/ad/ad2.png"
                        item.iconUrl = "file:///android_asset/ad/ad2_icon.png"
                        item.callToAction = "Install Now"
                        item.rating = 4.7f
                        item.packageName = "com.example.coloring.ixvetix"
                    }
                    ((holder as OwnAdViewHolder).binding.adView as MyNativeAdView).bindAd(item)
                }
            }
            else -> {
                val viewHolder = holder as UserPicturesAdapter
                val item = getItem(position) as UserPicture
                val binding = viewHolder.binding
                binding.setName(item.name)

                // Each user picture observes its own key, for example id 3 gives "userpic_3".
                val s = "userpic_" + item.id
                val source = viewHolder.viewModel.repository.store.observeValue(s)
                var userPicFlow = GameStateRepository(source, 5)
                var observable = f0_2.a(userPicFlow)
                // The observer and click listener capture the position as it was at bind time.
                observable.observe(viewHolder.binding.lifecycleOwner!!, ObserverWrapper(15, ImportDialogCoroutine2(binding, viewHolder, item, position)))
                binding.setClickListener(ClickListener(viewHolder, position, 2, item))
                binding.executePendingBindings()
            }
        }
    }
}
