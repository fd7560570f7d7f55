/*
 * Feeds a RecyclerView in one of two modes, set by the constructor used. Kind 0 shows category
 * groups mixed with ad rows, and kind 1 shows user pictures. In kind 0 view types come from each
 * group's id, so one list can hold category cards, a banner ad and house-ad cards. Binding a
 * category or a user picture observes a game-state value stored under a per-item key. One observer
 * per holder is kept in boundObservers and removed before each rebind, so a recycled holder stops
 * reacting to its previous item.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractTextBinding
import app.binding.BaseCardBinding
import app.callbacks.BindingObserverCallback
import app.callbacks.DefaultCallbacks
import app.brush.ObserverWrapper
import app.catalog.GameStateRepository
import app.drawables.StitchKey
import app.catalog.MappedFlow
import app.home.GroupFragmentHolder
import app.ui.MultiAdapter
import com.dradenex.ixvetix.HouseAds
import com.dradenex.ixvetix.dao.KnittingDatabase
import common.AdCardBinding
import holders.AdViewHolder
import holders.NativeAdViewHolder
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

class PicturesAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /*------------------------------------------------------------------------------
    Attribute
    -----------------------------------------------------------------------------*/
    val kind: Int

    /**
     * Holds the UserPicturesViewModel in kind 1 and the ad object in kind 0. The banner-ad bind
     * reads it with a safe cast, so null or anything other than an AdView hides that card.
     */
    val adOrViewModel: Any?
    var viewModelOrCallback: Any? = null
    /**
     * In kind 1 this is cast to a four-argument function when holders are created. In kind 0 it
     * may be null and is wrapped in a GroupListener for each category holder.
     */
    var listener: Any? = null

    /**
     * Removes the observer that each holder registered on its last bind.
     */
    private val boundObservers = HashMap<RecyclerView.ViewHolder, () -> Unit>()

    /*------------------------------------------------------------------------------
    Event
    -----------------------------------------------------------------------------*/
    constructor(viewModel: UserPicturesViewModel) : super(ItemDiffCallback(12)) {
        // User-picture mode: viewModelOrCallback becomes a callback object that onCreateViewHolder
        // casts to a three-argument function.
        kind = 1
        adOrViewModel = viewModel

        viewModelOrCallback = DefaultCallbacks(4)
        listener = NoOpItemClickHandler()
    }

    constructor(adView: Any?, viewModel: CategoryViewModel, itemClickListener: MultiAdapter?) : super(ItemDiffCallback(10)) {
        // Category mode stores the ad object, view model and click listener as given. A null
        // adView makes the banner-ad row collapse.
        kind = 0
        adOrViewModel = adView
        viewModelOrCallback = viewModel
        listener = itemClickListener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    }

    /**
     * With group ids 5, -1 and -2 the view types are 0 (category card), -1 (banner ad) and -2,
     * which falls to the native house-ad holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            0 -> {
                // Groups with a negative id stand for ad rows and use the id as view type
                if ((getItem(position) as Group).id >= 0) 0 else (getItem(position) as Group).id
            }
            else -> {
                // User pictures all use the base view type, 0.
                super.getItemViewType(position)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                return when (viewType) {
                    -1 -> {
                        // Only -1 makes a banner-ad holder; every other negative id, such as -2 or
                        // -5, gets a native ad card.
                        val adCard = AdCardBinding.inflateBanner(LayoutInflater.from(parent.context), parent)
                        AdViewHolder(adCard)
                    }
                    0 -> {
                        val binding = AbstractTextBinding.inflate(LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        // The listener may be null here and is passed on wrapped in a
                        // GroupListener.
                        val holder = CategoryViewHolder(binding, viewModelOrCallback as CategoryViewModel, GroupFragmentHolder.GroupListener(listener as MultiAdapter?)
                        )
                        holder
                    }
                    else -> {
                        var nativeAdView = AdCardBinding.inflateNative(LayoutInflater.from(parent.context), parent)
                        var holder = NativeAdViewHolder(nativeAdView)
                        holder
                    }
                }
            }
            else -> {
                val binding = BaseCardBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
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
                    viewHolder.binding.newBadge.visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE
                    viewHolder.binding.setClickListener(ClickHandler(13, viewHolder, item))
                    val binding = viewHolder.binding
                    val catId = item.id
                    binding.setImageUrl(item.coverPath())
                    binding.setSubtitle(item.displayName(viewHolder.itemView.context))
                    binding.setLabel(item.size.toString() + viewHolder.itemView.context.getString(2131952444))
                    binding.setActionText(PriceFormatter.format(item.price))

                    // Each category card watches a game-state value keyed by its id, so id 7 reads
                    // "group_7". The flow is mapped, turned into LiveData and observed with the
                    // binding's lifecycle owner, which must be non-null or the !! throws.
                    var s = "group_" + catId
                    var source = KnittingDatabase.getInstance(viewHolder.itemView.context).gameStateDao().observeValue(s)
                    var flow = MappedFlow(source, 4)
                    val liveData = flow.asLiveData()
                    // Holders are recycled, so the previous observer is dropped first. Otherwise a
                    // holder rebound from group_3 to group_7 would keep updating its binding from
                    // both keys. The new remover is stored right after observing.
                    boundObservers.remove(viewHolder)?.invoke()
                    val groupObserver = ObserverWrapper(12, BindingObserverCallback(binding, 12))
                    liveData.observe(viewHolder.binding.lifecycleOwner!!, groupObserver)
                    boundObservers[viewHolder] = { liveData.removeObserver(groupObserver) }
                    binding.executePendingBindings()
                }
                else if (getItemViewType(position) == -1) {
                    //Native Ad
                    val adHolder = holder as AdViewHolder
                    // A null or non-AdView object hides the card with GONE instead of leaving an
                    // empty frame.
                    var ad = adOrViewModel as? AdView
                    if (ad != null) {
                        (adHolder.binding.cardView as CardView).visibility = View.VISIBLE

                        // An Android view can have only one parent. This card is emptied, and the
                        // AdView is detached from whatever card last held it, before it is added
                        // here.
                        if ((adHolder.binding.cardView as CardView).childCount > 0) {
                            (adHolder.binding.cardView as CardView).removeAllViews()
                        }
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
                    // House-ad rows show one of two fixed entries built from literals and bundled
                    // asset images. The entry is chosen by HouseAds.showKnittingGames on each
                    // bind.
                    if (HouseAds.showKnittingGames) {
                        item = StitchKey()
                        item.title = "Cross Stitch by Number"
                        item.author = "Cross stitch & Knitting your own photo."
                        item.imageUrl = "file:///android_asset/ad/ad1.jpg"
                        item.iconUrl = "file:///android_asset/ad/ad1_icon.png"
                        item.callToAction = "Install Now"
                        item.rating = 4.6f
                        item.packageName = "com.example.ixvetix"
                    }
                    else {
                        item = StitchKey()
                        item.title = "Cross Stitch Coloring Book"
                        item.author = "Cross stitch your coloring works."
                        item.imageUrl = "file:///android_asset/ad/ad2.png"
                        item.iconUrl = "file:///android_asset/ad/ad2_icon.png"
                        item.callToAction = "Install Now"
                        item.rating = 4.7f
                        item.packageName = "com.example.coloring.ixvetix"
                    }
                    ((holder as NativeAdViewHolder).binding.root as MyNativeAdView).bindAd(item)
                }
            }
            else -> {
                val viewHolder = holder as UserPicturesAdapter
                val item = getItem(position) as UserPicture
                val binding = viewHolder.binding
                binding.setName(item.src)

                // User pictures follow the same pattern with the key "userpic_" plus the picture
                // id, such as "userpic_12". This holder's earlier observer is replaced before an
                // observer wrapping ImportDialogCoroutine2 is attached.
                val s = "userpic_" + item.id
                val source = KnittingDatabase.getInstance(viewHolder.itemView.context).gameStateDao().observeValue(s)
                var userPicFlow = MappedFlow(source, 5)
                var observable = userPicFlow.asLiveData()
                boundObservers.remove(viewHolder)?.invoke()
                val picObserver = ObserverWrapper(15, ImportDialogCoroutine2(binding, viewHolder, item, position))
                observable.observe(viewHolder.binding.lifecycleOwner!!, picObserver)
                boundObservers[viewHolder] = { observable.removeObserver(picObserver) }
                // The click listener captures the adapter position at bind time, together with the
                // holder and the item.
                binding.setClickListener(ClickListener(viewHolder, position, 2, item))
                binding.executePendingBindings()
            }
        }
    }
}
