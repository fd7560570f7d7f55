/*
 * Shows a RecyclerView list in one of two modes fixed by the constructor: mode 0 draws
 * KeyboardState items as ColorSwatchView cells, and mode 1 draws CategoryData rows as a banner
 * pager, picture grid, house native ad, AdView card or group gallery. The untyped fields hold
 * different objects in each mode and are cast back in the overrides, so each cast holds only for
 * what that mode's constructor stored. In mode 1, getItemViewType turns a category id into a row
 * type, onCreateViewHolder builds the matching binding and holder, and onBindViewHolder casts the
 * holder back and fills it from the item. Attaching and detaching a banner row starts and stops
 * its pager's loop.
 */
package com.dradenex.ixvetix

import palette.ItemDiffCallback
import adapters.PicPageAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import app.db.migration.AppAccess
import adapters.AdapterCallback
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.brush.EventDispatcher
import app.brush.ItemActionInvoker
import com.dradenex.ixvetix.ui.view.MyNativeAdView
import com.google.android.gms.ads.AdView
import common.AdCardBinding
import app.ui.MultiAdapter
import databinding.ItemBannerBinding
import databinding.ItemGalleryBinding
import databinding.ItemGridBinding
import app.gallery.GalleryAdapter
import app.ui.listeners.ClickHandler
import holders.AdViewHolder
import holders.BannerClickHandler
import holders.BannerViewHolder
import app.home.PictureClickListener
import app.home.GroupFragmentHolder
import holders.NativeAdViewHolder
import app.home.PictureBinder
import holders.PictureLongClickHandler
import app.render.ListenerDispatcher
import app.model2.CategoryData
import androidx.appcompat.content.res.AppCompatResources
import transformers.ScalePageTransformer
import app.db.migration.AppAccess as Dimens
import widgets.ColorSwatchView
import widgets.NativeAdInfo

class HomeAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * The Context constructor sets 0 and the category constructors set 1; it never changes after
     * construction, and every override branches on it.
     */
    val mode: Int
    /**
     * In mode 0, listener is the EventDispatcher run when the first row attaches, helper is an
     * AdapterCallback later cast to the swatch holder's (View, KeyboardState, Int) callback,
     * context builds the swatch views, placeholder is the photo icon's Bitmap and fallback is the
     * accept icon Drawable.
     */
    val listener: Any?
    val width: Int
    val context: Any?
    var helper: Any?
    val placeholder: Any?
    val fallback: Any?

    constructor(context: Context, width: Int, listener: EventDispatcher)
            :super(ItemDiffCallback(5)) {
        this.mode=0
        this.listener = listener
        this.width=width
        this.context = context
        this.helper= AdapterCallback(null, 2)
        // The cast to BitmapDrawable fails if the resource loads as null or as any other Drawable
        // type, so the icon must be a bitmap resource for mode 0 to be constructed.
        placeholder = (AppCompatResources.getDrawable(
            context, R.drawable.ic_baseline_photo_24
        ) as BitmapDrawable).bitmap
        // The !! makes construction throw if the icon cannot be loaded, so onCreateViewHolder's
        // cast to Drawable sees a non-null value.
        fallback = AppCompatResources.getDrawable(
            context, R.drawable.ic_baseline_accept_24
        )!!
    }

    /**
     * Builds mode 1 from explicit collaborators; with a null adView, ad view rows (type 4) are
     * bound with their card hidden.
     */
    constructor(width: Int, adView: AdView?,
                helper: GroupFragmentHolder.Navigator, holder: PictureClickListener, adapter: MultiAdapter?,
                listener: EventDispatcher?
    ):super(ItemDiffCallback(13)){
        this.mode=1
        this.width=width
        // In this mode context holds the AdView (possibly null), listener the group rows'
        // navigator, helper the picture click listener, placeholder the MultiAdapter that opens a
        // group's picture list and fallback the EventDispatcher of the free-pictures guide.
        this.context = adView
        this.listener = helper
        this.helper=holder
        this.placeholder = adapter
        this.fallback=listener
    }

    /**
     * The home screen's form: the category list (mode 1) over the screen width, with no AdView.
     * A group row's title and "more" report the category to [onCategoryClick]; picture taps in
     * this form have no receiver.
     */
    constructor(context: Context, isTablet: Boolean, onCategoryClick: (CategoryData) -> Unit) : this(
        context.resources.displayMetrics.widthPixels, null, GroupFragmentHolder.Navigator(null),
        PictureClickListener { _, _ -> }, null, null
    ) {
        // This runs after the class's property initializers, including the categoryClick = null
        // declared below, so this assignment is the value that stays.
        this.categoryClick = onCategoryClick
    }

    /** Set only by the home screen's form; a group row's click then goes here. */
    var categoryClick: ((CategoryData) -> Unit)? = null

    /**
     * Only mode 1 has several view types; mode 0 returns the ListAdapter default, which
     * onCreateViewHolder ignores there. For example, an item with id -2 gives type 1, the picture
     * grid, while any id outside -1 to -4, such as 7, gives type 2, a group gallery.
     */
    override fun getItemViewType(position: Int): Int {
        if(mode==1){
            val data=getItem(position) as CategoryData
            // special negative category ids select the banner, grid, native ad and ad view rows
            return when(data.id){
                -1 -> 0
                -2 -> 1
                -3 -> 3
                -4 -> 4
                else -> 2
            }
        }else{
            return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(mode) {
            0-> {
                // Mode 0 items must be KeyboardState and holders must be ItemViewHolder, as built
                // by the mode-0 branch of onCreateViewHolder.
                val item = getItem(position) as KeyboardState
                holder as ItemViewHolder
                // If any step throws, the rest is skipped, so the cell keeps whatever fields and
                // click listener it had before this bind.
                try {
                    val colorValue = item.color
                    val idx = item.wordIdx
                    val select = item.isSelected
                    val finish = item.isFinished
                    val protect = item.isProtected
                    val binding = holder.binding
                    binding.apply {
                        padding = AppAccess.dpToPx(3)
                        color = colorValue
                        paint.apply {
                            style = Paint.Style.FILL
                            color = Color.BLACK
                        }
                        isSelect = select
                        isFinish = finish
                        wordIdx = idx
                        hasProtect = protect
                    }
                    binding.invalidate()
                    // A fresh listener is set on every bind, capturing this position and item.
                    binding.setOnClickListener(
                        ClickListener(holder, position, 0, item)
                    )
                } catch (e: Exception) {
                    // binding errors are ignored
                }
            }
            else->{
                // The row type is recomputed from the item's id, so it matches the holder that
                // onCreateViewHolder built for that type.
                if (getItemViewType(position)==0){
                    val item=getItem(position) as CategoryData
                    holder as PictureLongClickHandler
                    val adapter = PictureBinder()
                    holder.binding.bannerPager.apply {
                        this.setAdapter(adapter)
                        // The !! throws if a banner category has no picture list.
                        create(item.picList!!)
                    }
                    adapter.listener = ListenerDispatcher(holder, 4)
                    // Applies pending binding changes now, within this bind, instead of at the
                    // next frame.
                    holder.binding.executePendingBindings()
                }else if(getItemViewType(position)==1){
                    val item=getItem(position) as CategoryData
                    holder as BannerViewHolder
                    val adapter = PicPageAdapter(BannerClickHandler(holder, 0))
                    holder.binding.pager.adapter = adapter
                    // wide screens show 4 columns and only the first 8 pictures
                    val spanCount = if (holder.width >= Dimens.dp(720)) 4 else 3
                    (holder.binding.pager.layoutManager as GridLayoutManager).spanCount = spanCount
                    // For example, with holder.width at least Dimens.dp(720) and 12 pictures, the
                    // grid gets 4 columns and 8 pictures; a narrower holder gets 3 columns and all
                    // 12.
                    val pics = item.picList
                    if (spanCount == 4) {
                        // Shows at most 8 pictures; a shorter list is shown whole.
                        adapter.submitList(pics!!.subList(0, minOf(8, pics.size)))
                    } else {
                        adapter.submitList(pics!!)
                    }
                    adapter.listener = BannerClickHandler(holder, 1)
                    holder.binding.executePendingBindings()
                }else if(getItemViewType(position)== 3){
                    // built-in ads for other apps
                    val item= if (HouseAds.showKnittingGames) {
                        NativeAdInfo().apply{
                            buttonText="Install Now"
                            title="Cross Stitch by Number"
                            description="Cross stitch & Knitting your own photo."
                            imageUrl="file:///android_asset/ad/ad1.jpg"
                            iconUrl="file:///android_asset/ad/ad1_icon.png"
                            rating=4.7f
                            packageName="com.example.needlework"
                        }
                    } else if(HouseAds.showColoring){
                        NativeAdInfo().apply{
                            buttonText="Install Now"
                            title="Cross Stitch Coloring Book"
                            description="Cross stitch your coloring works."
                            imageUrl="file:///android_asset/ad/ad2.png"
                            iconUrl="file:///android_asset/ad/ad2_icon.png"
                            rating=4.6f
                            packageName="com.example.paintbook"
                        }
                    } else null
                    holder as NativeAdViewHolder
                    holder.binding.apply{
                        // With neither HouseAds flag set, item is null and the card is set to
                        // GONE, so the row takes no space.
                        if(item!=null){
                            (cardView as CardView).visibility= View.VISIBLE
                            (root as MyNativeAdView).bindAd(item)
                        }else{
                            (cardView as CardView).visibility= View.GONE
                        }
                    }
                }else if(getItemViewType(position)== 4){
                    holder as AdViewHolder
                    val ad=context as AdView?
                    holder.binding.apply{
                        if(ad!=null){
                            (cardView as CardView).visibility= View.VISIBLE
                            // A view can have only one parent, so the card is emptied and the
                            // AdView is detached from its previous parent (possibly an earlier
                            // card) before being added; otherwise addView would throw.
                            if((cardView as CardView).childCount>0) (cardView as CardView).removeAllViews()
                            if (ad.parent != null) {
                                val viewGroup: ViewGroup = ad.parent as ViewGroup
                                viewGroup.removeView(ad)
                            }
                            (cardView as CardView).addView(ad)
                        }else{
                            (cardView as CardView).visibility= View.GONE
                        }
                    }
                }else{
                    val item=getItem(position) as CategoryData
                    holder as GroupFragmentHolder
                    val binding=holder.binding
                    val ctx=binding.root.context
                    val title=item.localizedName(ctx)
                    binding.apply{
                        subtitleText = title
                    }
                    val ctx2=binding.root.context
                    // The locale comes from locales[0] on API 24 and later, and from the older
                    // locale field before that.
                    val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ctx2.resources.configuration.locales[0].language else ctx2.resources.configuration.locale.language
                    val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ctx2.resources.configuration.locales[0].country else ctx2.resources.configuration.locale.country
                    var sub: String? = item.description
                    // For example, zh-HK or zh-TW uses descriptionZhTw, zh-SG uses descriptionZhCn
                    // and en-US keeps description; a null translation also keeps description.
                    if (language.startsWith("zh", ignoreCase = true)) {
                        if (region.startsWith("tw", ignoreCase = true) || region.startsWith("hk", ignoreCase = true)) {
                            if (item.descriptionZhTw != null) sub = item.descriptionZhTw
                        } else {
                            if (item.descriptionZhCn != null) sub = item.descriptionZhCn
                        }
                    }
                    binding.setTitle(sub)
                    val adapter=GalleryAdapter(holder.width,1)
                    binding.recyclerView.adapter=adapter
                    // The !! throws if a group category has no groupList.
                    adapter.submitList(item.groupList!!)
                    adapter.listener=ListenerDispatcher(holder, 3)
                    val onCategory = categoryClick
                    // The home screen form routes the click to categoryClick with this item; the
                    // other forms use ClickHandler with the holder and item.
                    binding.setClickListener(if (onCategory != null) View.OnClickListener { onCategory(item) } else ClickHandler(14, holder, item))
                    binding.executePendingBindings()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Mode 0 ignores viewType and wraps a ColorSwatchView, sized by width, in an
        // ItemViewHolder built from the mode-0 fields.
        return when(mode){
            0->{
                val bitmap=placeholder as Bitmap
                val colorDefault=fallback as Drawable
                val ctx=context as Context
                val view = ColorSwatchView(ctx,bitmap,colorDefault,width)
                ItemViewHolder(view, helper as (View, KeyboardState, Int) -> Unit)
            }
            else->{
                // In mode 1, helper is the PictureClickListener shared by the banner and grid
                // holders.
                val dispatcher=helper as PictureClickListener
                return when(viewType){
                    0->{
                        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        // Takes the lifecycle owner found on the parent's view tree, so the row's
                        // LiveData bindings follow it; the value is null if none is found.
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        val bannerPager = binding.bannerPager
                        // space left at each side of a banner page, between 24dp and 180dp
                        val margin = maxOf(minOf((width - Dimens.dp(320)) / 2, Dimens.dp(180)), Dimens.dp(24))
                        bannerPager.setRevealWidth(margin, margin)
                        bannerPager.addPageTransformer(ScalePageTransformer(0.2f))
                        // The page height keeps a 16:9 ratio for the width left between the
                        // margins. For example, if Dimens.dp(n) were 2.75n px, a width of 1080
                        // gives margin max(min(100, 495), 66) = 100 and height 880 * 9 / 16 = 495.
                        bannerPager.layoutParams.height = (width - margin * 2) * 9 / 16
                        PictureLongClickHandler(binding, dispatcher)
                    }
                    1->{
                        val binding = ItemGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        // Here fallback is the constructor's EventDispatcher and may be null.
                        BannerViewHolder(binding, width, dispatcher, fallback as EventDispatcher?)
                    }
                    2->{
                        val binding = ItemGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        // listener and placeholder hold the navigator and the optional
                        // MultiAdapter only in mode 1.
                        GroupFragmentHolder(binding, width, listener as GroupFragmentHolder.Navigator, placeholder as MultiAdapter?)
                    }
                    4->{
                        AdViewHolder(AdCardBinding.inflateBanner(LayoutInflater.from(parent.context), parent))
                    }
                    else->{
                        // Type 3 and any type not matched above get the native ad holder.
                        NativeAdViewHolder(AdCardBinding.inflateNative(LayoutInflater.from(parent.context), parent))
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when(mode){
            0->{
                // Each time the row at layout position 0 attaches, the dispatcher receives its
                // view and the first item; other positions do nothing.
                if(holder.layoutPosition==0){
                    val item = getItem(0) as KeyboardState
                    (listener as EventDispatcher).invoke(holder.itemView, item)
                }
            }
            else->{
                if(holder is PictureLongClickHandler){
                    // The banner pager loops only while its row is attached; the matching stopLoop
                    // is in onViewDetachedFromWindow.
                    holder.binding.bannerPager.startLoop()
                    Log.d("Knitting", "===============startLoop")
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when(mode){
            0->{}
            else-> {
                if(holder is PictureLongClickHandler){
                    // Stops the loop for a row that has left the screen, so an off-screen or
                    // recycled pager does not keep scrolling.
                    holder.binding.bannerPager.stopLoop()
                    Log.d("Knitting", "===============stopLoop")
                }
            }
        }
    }
}
