/*
 * One ListAdapter serves several unrelated lists, and the constructor fixes which one through
 * kind: editor palette rows (0), home sections (2) or purchase items (3), with branches for
 * picture rows (1). The constructor also sets the view model and diff callback and, for some
 * kinds, owner. RecyclerView then calls onCreateViewHolder, which builds the holder and binding
 * for the current kind, and onBindViewHolder, which fills that holder from getItem. Items and
 * holders are cast to kind-specific types, so submitting items of another type throws
 * ClassCastException during binding.
 */
package palette

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.home.HomeViewModel
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.dradenex.pixelart.colorpick.PickerView
import app.binding.ProductItemModel as ProductInfo
import app.binding.AbstractCardBinding
import app.binding.AbstractItemBinding
import app.binding.ActionBase
import app.binding.ButtonCardBinding
import app.binding.ThumbBase
import dialogs.ItemCallbacks
import app.home.HomeSectionViewHolder
/* import used only by disabled kind 1 (PictureShownListener exists in no version here)
import home.PictureShownListener
*/
import app.home.PictureViewHolderBinding
import app.ui.listeners.ClickHandler
import app.model2.HomeCategory
import app.purchase.BannerViewHolder
import app.purchase.HeaderViewHolder
import app.purchase.ProductViewHolder
import app.purchase.ProductItem as PurchaseItem
import app.ui.ColorPickerHolder

class ItemListAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * Set once in a constructor; every override switches on it.
     */
    private val kind: Int
    /**
     * Typed Any because each kind stores a different model, which is cast back where it is used.
     */
    val viewModel: Any
    /**
     * Holds the home click callback for kind 2 and the FragmentActivity for kind 3.
     * MenuItemClickHandler casts it to MultiAdapter for palette menus, so it must be assigned from
     * outside for those clicks to go anywhere.
     */
    var owner: Any? = null

    constructor(editorModel: PixelEditorViewModel) : super(ItemDiffCallback(0)) {
        this.kind = 0
        this.viewModel = editorModel
    }

/* kind 1: no caller; its model type home.PictureShownListener exists in no version here
    constructor(workModel: PictureShownListener) : super(ItemDiffCallback(16)) {
        this.kind = 1
        this.viewModel = workModel
        // onCreateViewHolder later casts this owner to `(Picture, Int) -> Unit`.
        this.owner = ItemCallbacks(2)
    }
*/

    constructor(homeViewModel: HomeViewModel) : super(ItemDiffCallback(15)) {
        this.kind = 2
        this.viewModel = homeViewModel
        // onCreateViewHolder casts this object to (HomeCategory, Int) -> Unit, so it has to be
        // usable as that function type.
        this.owner = ItemCallbacks(3)
    }

    /**
     * @param purchaseViewModel Purchase model
     */
    constructor(purchaseViewModel: PurchaseViewModel, owner: FragmentActivity) : super(ItemDiffCallback(18)) {
        this.owner = owner
        this.kind = 3
        this.viewModel = purchaseViewModel
    }

    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            // A purchase row's view type is the item's own type: 0 header, 1 product, anything
            // else banner. The other kinds return the default 0.
            3 -> (getItem(position) as PurchaseItem).type
            else -> super.getItemViewType(position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
/* kind 1: no caller (see the disabled constructor)
            1 -> {
                // Only the item at layout position 0 is reported. This happens on every attach, so
                // scrolling back to the top reports it again.
                if (holder.layoutPosition == 0) {
                    (( viewModel as PictureShownListener).invoke(holder.itemView, getItem(0) as com.dradenex.ixvetix.model.Picture))
                }
            }
*/
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val viewHolder = holder as ColorViewHolder
                // The cast allows null, but item!! then throws if the list contains a null entry.
                val item = this.getItem(position ) as CategoryItem?
                   PickerView.bindPalette(viewHolder.picker, item!!)
                   // These listeners are set again on every bind, so a recycled holder takes the
                   // ones for the row it now shows.
                   viewHolder.picker.setPickerChangedListener(ColorPickerHolder(5,this,viewHolder,false))
                   // The palette constructor of ActionClickListener drops position and uses its
                   // kind 0, whose click does nothing.
                   viewHolder.picker.setOnClickListener(ActionClickListener(this, position))
                    viewHolder.picker.setOnCreateContextMenuListener(ItemContextMenuListener(item,this,viewHolder))
            }
            1 -> {
                bindPicture(holder, position)
            }
            2 -> {
                bindTextItem(holder, position)
            }
            else -> {
                val item = getItem(position) as PurchaseItem
                when (item.type) {
                    // The header row needs no item data; its holder gets only the view model and
                    // activity.
                    0 -> {
                    }
                    1 -> (holder as ProductViewHolder).bind(item)
                    else -> {
                        val viewHolder = holder as BannerViewHolder
                        // Width and height are capped by the same dimension, so the icon fits
                        // inside a square.
                        viewHolder.binding.icon.setMaxWidth(viewHolder.activity.resources.getDimensionPixelOffset(2131099875))
                        viewHolder.binding.icon.setMaxHeight(viewHolder.activity.resources.getDimensionPixelOffset(2131099875))
                        val icon = viewHolder.binding.icon
                        // The !! throws if the item's sku has no entry in iconResIds.
                        icon.setImageResource(PurchaseViewModel.iconResIds[item.sku]!!)
                        val binding = viewHolder.binding
                        val sku = item.sku
                        binding.productId = sku
                        binding.product = ProductInfo(sku, viewHolder.viewModel.repository)
                        binding.showIcon = true
                        // refresh() runs only after productId, product and showIcon are all set.
                        binding.refresh()
                    }
                }
            }
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val viewModel = this.viewModel
        return when (kind) {
            0 -> {
                // With no parent given, the inflated root gets no layout params, so they are set
                // by hand to MATCH_PARENT on both axes.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.palette_item,null,false)
                view.layoutParams=RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                ColorViewHolder(view).apply{
                    // The layout root must be a PickerView, or this cast throws.
                    this.picker=view as PickerView
                }
            }
            // picture item
/* kind 1: no caller; PictureViewHolderBinding here takes a (View, Picture) callback
            1 -> {
                val binding = ThumbBase.inflate(LayoutInflater.from(parent.context), parent, false).also {
                    // The lifecycle owner lets LiveData-backed bindings update. It is null if no
                    // owner is found in the view tree.
                    it.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                }
                PictureViewHolderBinding(binding, owner as (Picture, Int) -> Unit)
            }
*/
            1 -> throw IllegalStateException("kind 1 is not used")
            // home section
            2 -> {
            val binding = ActionBase.inflate(LayoutInflater.from(parent.context), parent,false ).also {
                    // A lifecycle owner lets LiveData-backed binding expressions update; it is
                    // null if none is found in the view tree.
                    it.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                }
                HomeSectionViewHolder(binding, viewModel as HomeViewModel, owner as (HomeCategory, Int) -> Unit)
            }
            // purchase
            else -> {
                // The purchase constructor stores a FragmentActivity here; a null or other owner
                // makes this cast throw.
                val owner=owner as FragmentActivity
                viewModel as PurchaseViewModel
                // For example, an item of type 1 gets an AbstractItemBinding inside a
                // ProductViewHolder, and type 2 or higher gets a banner card.
                when (position) {
                    0 -> {
                        val binding = ButtonCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                            it.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        }
                        HeaderViewHolder(binding, viewModel, owner)
                    }
                    1 -> {
                        val binding = AbstractItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                            it.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        }
                        ProductViewHolder(binding, viewModel, owner)
                    }
                    else -> {
                        val binding = AbstractCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                            it.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                        }
                        BannerViewHolder(binding, viewModel, owner)
                    }
                }
            }
        }
    }


    /**
     * Fills a home section from its HomeCategory. The localized name goes into the footer text,
     * the four cover entries become asset paths, and the click listener receives this position.
     */
    private fun bindTextItem(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let {
            (holder as HomeSectionViewHolder).apply {
                val item = it as HomeCategory
                binding.root.context.also { context ->
                    binding.footerText = item.localizedName(context)
                }
                binding.title = HomeCategory.resolveAssetPath(item.cover1)
                binding.subtitle = HomeCategory.resolveAssetPath(item.cover2)
                binding.caption = HomeCategory.resolveAssetPath(item.cover3)
                binding.footer = HomeCategory.resolveAssetPath(item.cover4)
                // The position is captured when the row is bound, so the click reports the index
                // from this bind.
                binding.clickListener = ClickActionListener(position, 3, this)
                // Applies the bindings now rather than on the next frame, so a recycled row does
                // not briefly show the images of its previous item.
                binding.executePendingBindings()
            }
        }
    }

    private fun bindPicture(holder: RecyclerView.ViewHolder, position: Int) {
        val picture = getItem(position) as Picture
        (holder as PictureViewHolderBinding).itemView.setOnClickListener(ClickHandler(15, holder, picture))
        // The work file is preferred: when workPath is null, the thumbnail uses absoluteSrcPath
        // instead.
        val path = if (picture.workPath != null) picture.workPath else picture.absoluteSrcPath
        (holder.binding as ThumbBase).imagePath = path
        holder.binding.executePendingBindings()
    }

}
