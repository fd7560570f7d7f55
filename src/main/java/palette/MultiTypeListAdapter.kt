/*
 * A RecyclerView ListAdapter that serves several unrelated lists and picks its layout, holder and
 * bind logic from one mode number fixed at construction, not from the items. Each secondary
 * constructor pairs a callback type with a diff callback and a mode, and stores the callback
 * untyped; onCreateViewHolder casts it back to the type that mode's holder expects.
 * onCreateViewHolder inflates the mode's layout, checks the required children and builds the
 * holder. onBindViewHolder casts getItem to the mode's item type and fills the views, passing
 * modes 2, 5, 6 and 7 to private helpers. Only mode 4 splits its rows into two layouts, through
 * getItemViewType.
 */
package palette

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.bold
import androidx.core.text.scale
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.BaseDialogBinding
import app.binding.BaseIconBinding
import app.binding.BaseListBinding
import app.binding.ColorItemBinding
import app.binding.ItemDetailBase

import app.brush.EventDispatcher
import app.brush.GroupData
import app.brush.ItemViewHolder
import app.brush.LambdaDispatcher
import app.brush.PictureViewHolder

import app.layers.FontItemBinding as AppContext
import app.flow.LayoutModifiers
import app.layers.FontHolder
import app.model.TextFont
import app.sharing.SchemeLambdaDispatcher
import app.ui.CardBinding
import app.ui.ViewBinder
import app.ui.dialog.ActionFunction
import app.ui.dialog.BeanItemViewHolder
import app.ui.dialog.CardItem
import app.ui.dialog.CardViewHolder
import app.ui.dialog.ColorCardViewHolder
import app.ui.dialog.GameModeItem
import app.ui.dialog.GameModeViewHolder
import app.ui.dialog.LevelPickerCallback
import app.ui.dialog.PaletteItemViewHolder
import app.ui.dialog.SignItem
import app.ui.listeners.ClickHandler

/* import used only by disabled mode 7 (callbacks.ComposableFunction3 exists in no version here)
import callbacks.ComposableFunction3
*/

import coil.load

import com.dradenex.ixvetix.ClickListener
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.model.Work
import com.dradenex.pixelart.colorpick.ColorBallView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import common.LayerItemBinding

import app.flow.LayoutModifiers as ColorCodeFormatter

/**
 * The property viewType is the adapter-wide mode and never changes. It is not the per-row type
 * that RecyclerView passes to onCreateViewHolder, which only mode 4 uses.
 */
class MultiTypeListAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>,
    val viewType: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

  /**
   * Typed as Any, so nothing stops a callback that does not match the mode; the mismatch shows up
   * as a ClassCastException when the first holder of that mode is created.
   */
  var callback: Any? = null

  /**
   * The constructors fix these pairs: EventDispatcher gives mode 2, LambdaDispatcher 6,
   * ActionFunction 4, LevelPickerCallback 5 and SchemeLambdaDispatcher 3. Modes 0, 1 and 7 and the
   * font fallback can only be reached through the primary constructor, with callback assigned
   * afterwards where the mode casts it.
   */
  constructor(eventDispatcher: EventDispatcher) : this(ItemDiffCallback(1), 2) {
    this.callback = eventDispatcher
  }

  constructor(lambdaDispatcher: LambdaDispatcher) : this(ItemDiffCallback(9), 6) {
    this.callback = lambdaDispatcher
  }

  constructor(actionFunction: ActionFunction) : this(ItemDiffCallback(8), 4) {
    this.callback = actionFunction
  }

  constructor(levelPickerCallback: LevelPickerCallback) : this(ItemDiffCallback(7), 5) {
    this.callback = levelPickerCallback
  }

  constructor(schemeLambdaDispatcher: SchemeLambdaDispatcher) : this(ItemDiffCallback(6), 3) {
    this.callback = schemeLambdaDispatcher
  }

  /** Shows items as the whole list (the text tool's font list). */
  fun setItems(items: List<Any>) = submitList(items)

  /**
   * The parameter viewType shadows the property. The outer when reads this.viewType, the mode,
   * while the mode-4 branch reads the parameter, the row type returned by getItemViewType.
   */
  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): RecyclerView.ViewHolder {
    return when (this.viewType) {
      0  -> {
        // The view is inflated with a null root, so it gets no layout params from the parent.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.color_section_item, null, false)
        // The params are set by hand: -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for
        // the height.
        view.layoutParams = RecyclerView.LayoutParams(-1, -2)

        val holder = PageViewHolder(view)
        // pageView is assigned after construction, and mode 0's bind reads it, so this assignment
        // must stay before the holder is returned.
        holder.pageView = view.findViewById(R.id.paletteItem)
        holder
      }

      1  -> {
        val binding = BaseIconBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The binding takes the lifecycle owner found in the parent's view tree; if none is
        // attached the owner is null.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        ItemViewHolder(binding, callback as EventDispatcher)
      }

      2  -> {
        val binding = BaseListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        PictureViewHolder(binding, callback as EventDispatcher)
      }

      3  -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_item, parent, false)
        // A null lookup throws straight away, naming the resource, so a layout without the child
        // fails when the holder is created rather than later during bind.
        val image = ViewBinder.findChildViewById(2131296489, view) as ImageView?
        if (image == null) {
          val resourceName = view.resources.getResourceName(2131296489)
          throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = CardBinding(16, view as MaterialCardView, image)
        CardViewHolder(binding, callback as SchemeLambdaDispatcher)
      }

      4  -> {
        val callback = this.callback as ActionFunction
        // Row type 0 (the first nine positions) uses the check_palette_item layout with
        // ColorCardViewHolder; every other row uses palette_item with PaletteItemViewHolder.
        if (viewType == 0) {
          val view = LayoutInflater.from(parent.context)
              .inflate(R.layout.check_palette_item, parent, false)
          // tracks the first required child that could not be found
          var missingId = 2131296425
          val countView = ViewBinder.findChildViewById(2131296425, view) as TextView?
          if (countView != null) {
            // missingId moves forward just before each lookup, so the exception names the first
            // child not found. For example, if the count view and the next child are found but the
            // state icon is not, the chain falls through with missingId still holding the state
            // icon's id.
            missingId = 2131296426
            if ((ViewBinder.findChildViewById(2131296426, view) as ImageView?) != null) {
              val card = view as MaterialCardView
              missingId = 2131296511
              val stateIcon = ViewBinder.findChildViewById(2131296511, view) as ImageView?
              if (stateIcon != null) {
                missingId = 2131296589
                val label = ViewBinder.findChildViewById(2131296589, view) as TextView?
                if (label != null) {
                  missingId = 2131296841
                  val overlay = ViewBinder.findChildViewById(2131296841, view)
                  if (overlay != null) {
                    // The second argument is the count TextView here but the preview ImageView in
                    // the other layout. Bind casts binding.preview to TextView for row type 0 and
                    // to ImageView otherwise, so the row type and the layout must stay matched.
                    val binding = LayerItemBinding(card, countView, card, stateIcon, label, overlay)
                    return ColorCardViewHolder(binding, callback)
                  }
                }
              }
            }
          }
          // Reached only when one of the nested lookups above returned null.
          val resourceName = view.resources.getResourceName(missingId)
          throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.palette_item, parent, false)
        var missingId = 2131296489
        val preview = ViewBinder.findChildViewById(2131296489, view) as ImageView?
        if (preview != null) {
          val card = view as MaterialCardView
          missingId = 2131296511
          val stateIcon = ViewBinder.findChildViewById(2131296511, view) as ImageView?
          if (stateIcon != null) {
            missingId = 2131296589
            val label = ViewBinder.findChildViewById(2131296589, view) as TextView?
            if (label != null) {
              missingId = 2131296841
              val overlay = ViewBinder.findChildViewById(2131296841, view)
              if (overlay != null) {
                val binding = LayerItemBinding(card, preview, card, stateIcon, label, overlay)
                return PaletteItemViewHolder(binding, callback)
              }
            }
          }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }

      5  -> {
        val binding = ItemDetailBase.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        GameModeViewHolder(binding, callback as LevelPickerCallback)
      }

      6  -> {
        val binding = BaseDialogBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        BeanItemViewHolder(binding, callback as LambdaDispatcher)
      }

      7  -> {
        val binding = ColorItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        // Only the function's arity is checked by this cast at runtime; argument and result types
        // are not, so a wrong lambda fails only when the holder calls it.
        @Suppress("UNCHECKED_CAST")
        app.gallery.ItemViewHolder(binding, callback as (Any?, Any?, Any?) -> Any?)
      }

      else -> {
        // Any mode other than 0 to 7 builds font rows, and FontHolder is handed this adapter
        // itself instead of the callback field.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.font_item, parent, false
        )
        var missingId = 2131296697
        val card = ViewBinder.findChildViewById(2131296697, view) as MaterialCardView?
        if (card != null) {
          missingId = 2131296698
          val textView = ViewBinder.findChildViewById(2131296698, view) as MaterialTextView?
          if (textView != null) {
            val binding = AppContext(view as FrameLayout, card, textView, 15)
            return FontHolder(this, binding)
          }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }

  /**
   * Every other mode falls through to super, which returns 0 for each position. In mode 4,
   * position 8 gives 0 and position 9 gives 1.
   */
  override fun getItemViewType(position: Int): Int {
    // the first nine entries use the checked card layout
    if (viewType == 4) {
      if (position < 9) {
        return 0
      }
      return 1
    }
    return super.getItemViewType(position)
  }

  override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
    // Mode 4 recomputes the row type through getItemViewType, so its holder cast matches the
    // holder that onCreateViewHolder built for that position.
    when (viewType) {
      0  -> {
        val pageHolder = holder as PageViewHolder
        val item = getItem(position) as CategoryItem
        val view = pageHolder.pageView
        (view.findViewById<View>(2131297258) as TextView).text = item.name
        // There are 14 ball ids. A category with more than 14 colors throws ArrayIndexOutOfBounds.
        // With fewer, the remaining balls are hidden.
        val ballIds = intArrayOf(
            2131297290, 2131297296, 2131297297, 2131297298, 2131297299, 2131297300, 2131297301,
            2131297302, 2131297303, 2131297291, 2131297292, 2131297293, 2131297294, 2131297295
        )
        val colors = item.colors
        for (index in colors.indices) {
          // The !! throws if the layout lacks a ball id; more than 14 colors fails earlier, on the
          // array index.
          val ball = view.findViewById<ColorBallView>(ballIds[index])!!
          ball.visibility = View.VISIBLE
          ball.mainColor = colors[index]
          ball.isClickable = false
        }
        // Recycled rows keep the visibility left by earlier categories, so the unused balls must
        // be hidden on every bind. For example, 5 colors show indices 0 to 4 and hide 5 to 13.
        for (index in colors.size until ballIds.size) {
          view.findViewById<ColorBallView>(ballIds[index])!!.visibility = View.GONE
        }
        // The listener reads the holder's current position at click time.
        view.setOnClickListener {
          val current = pageHolder.bindingAdapterPosition
          // NO_POSITION comes back when the holder was removed or its position is not settled yet;
          // such clicks are dropped.
          if (current != RecyclerView.NO_POSITION) {
            AdapterClickListener(current, 1, this).onClick(it)
          }
        }
      }
      1  -> {
/* mode 1: no caller (only mode 2 builds it); BaseIconBinding here has no imageView/setLabel
        val picture = getItem(position) as Picture
        val itemHolder = holder as ItemViewHolder
        itemHolder.itemView.setOnClickListener(ClickHandler(3, itemHolder, picture))
        val binding = itemHolder.binding
        if (picture.isColorPicture) {
          binding.imageView.setImageDrawable(picture.colorDrawable)
        } else {
          binding.setLabel(picture.absoluteSrcPath)
        }
        binding.executePendingBindings()
*/
      }
      2  -> {
        bindSection(holder, position)
      }
      3  -> {
        val item = getItem(position) as CardItem
        val cardHolder = holder as CardViewHolder
        val enabled = item.enabled
        val binding = cardHolder.binding
        // A disabled card is drawn in grayscale through a zero-saturation color matrix.
        if (!enabled) {
          val image = binding.image as ImageView
          val matrix = ColorMatrix()
          matrix.setSaturation(0.0f)
          // The else branch clears the filter because a recycled ImageView would otherwise stay
          // gray for an enabled card.
          image.colorFilter = ColorMatrixColorFilter(matrix)
        } else {
          (binding.image as ImageView).colorFilter = null
        }
        (binding.image as ImageView).load(item.imageRes)
      }
      4  -> {
        val item = getItem(position) as SignItem
        if (getItemViewType(position) == 0) {
          val binding = (holder as ColorCardViewHolder).binding
          val overlay = binding.overlay as View
          val isWarning = item.isWarning
          val showIcon = item.showIcon
          // The overlay shows when either flag is set. A warning tints it translucent red (alpha
          // 48 of 255); otherwise it is a lighter white wash (alpha 96).
          overlay.visibility = if (!showIcon && !isWarning) View.GONE else View.VISIBLE
          if (isWarning) {
            overlay.setBackgroundColor(Color.argb(48, 255, 0, 0))
          } else {
            overlay.setBackgroundColor(Color.argb(96, 255, 255, 255))
          }
          (binding.stateIcon as ImageView).visibility = if (showIcon) View.VISIBLE else View.GONE
          val label = binding.label as TextView
          // The level is formatted into the label first; the fixed string set after it replaces
          // this text for special items, so the order of these two steps decides which text wins.
          label.text = label.resources.getString(2131951839, item.level)
          if (item.isSpecial) {
            label.setText(2131952591)
          }
          (binding.preview as TextView).text = "+" + item.extraCount
          (binding.card as MaterialCardView).isChecked = item.isChecked
        } else {
          val binding = (holder as PaletteItemViewHolder).binding
          val overlay = binding.overlay as View
          val isWarning = item.isWarning
          val showIcon = item.showIcon
          // The same overlay rules as the checked branch; only the preview differs, loading an
          // image where the checked row shows a count.
          overlay.visibility = if (!showIcon && !isWarning) View.GONE else View.VISIBLE
          if (isWarning) {
            overlay.setBackgroundColor(Color.argb(48, 255, 0, 0))
          } else {
            overlay.setBackgroundColor(Color.argb(96, 255, 255, 255))
          }
          (binding.stateIcon as ImageView).visibility = if (showIcon) View.VISIBLE else View.GONE
          val label = binding.label as TextView
          label.text = label.resources.getString(2131951839, item.level)
          (binding.preview as ImageView).load(item.imageRes)
          if (item.isSpecial) {
            label.setText(2131952591)
          }
          (binding.card as MaterialCardView).isChecked = item.isChecked
        }
      }
      5  -> {
        bindOption(holder, position)
      }
      6  -> {
        bindWork(holder, position)
      }
      7  -> {
        bindPicture(holder, position)
      }
      else -> {
        // A holder of any other type is left unbound, so nothing is shown or cleared for it.
        if (holder is FontHolder) {
          val item = getItem(position) as TextFont
          val binding = holder.binding

          (binding.text as MaterialTextView).text = item.text
          (binding.text as MaterialTextView).setTypeface(item.typeface)
          val listener = ClickHandler(17, holder, holder.clickCallback)
          (binding.card as MaterialCardView).setOnClickListener(listener)
        }
      }
    }
  }

  private fun bindSection(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
/* mode 2: no caller (no EventDispatcher-constructed adapter); BaseListBinding here has no setSectionText
    val item = getItem(position) as GroupData
    val holder = holder as PictureViewHolder
    val binding = holder.binding

    binding.setSectionText(item.name)
    val eventDispatcher = EventDispatcher(holder, 0)

    // A fresh nested adapter in mode 1 is built on every bind and replaces the previous one. Its
    // callback must be an EventDispatcher, because mode 1 casts to that type.
    val adapter = MultiTypeListAdapter(ItemDiffCallback(2), 1)
    adapter.callback = eventDispatcher
    binding.recyclerView.setAdapter(adapter)
    adapter.submitList(item.picList)

    binding.executePendingBindings()
*/
  }

  private fun bindWork(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
    // Each of the three texts is a plain resource prefix followed by a bold value; scale(1.0f)
    // leaves the value at normal size. For example, width 32 and height 48 give the bold value
    // "32x48".
    val work = getItem(position) as Work
    val holder = holder as BeanItemViewHolder
    val listener = ClickHandler(11, holder, work)
    holder.binding.actionButton.setOnClickListener(listener)
    holder.binding.setSubtitleText(
        SpannableStringBuilder()
            .append(holder.itemView.resources.getString(2131952245))
            .bold { scale(1.0f) { append(work.colorCount.toString()) } }
    )
    holder.binding.setDescriptionText(
        SpannableStringBuilder()
            .append(holder.itemView.resources.getString(2131952409))
            .bold { scale(1.0f) { append(work.width.toString() + "x" + work.height.toString()) } }
    )
    holder.binding.setTitleText(
        SpannableStringBuilder()
            .append(holder.itemView.resources.getString(2131952453))
            .bold { scale(1.0f) { append(LayoutModifiers.concat(work.progress, "%")) } }
    )
    holder.binding.setButtonText(work.picPath)
    holder.binding.setHint(work.knittingPath)
    // executePendingBindings applies the queued changes now instead of on the next frame, so a
    // recycled row shows no stale text.
    holder.binding.executePendingBindings()
  }

  private fun bindPicture(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
    val item = getItem(position) as Picture
    val holder = holder as app.gallery.ItemViewHolder
    val binding = holder.binding

    // ColorItemBinding has no setLabel: the label is a field read on the full rebind.
    binding.label = item.absoluteSrcPath
    binding.invalidateAll()
    // The position is captured at bind time.
    val listener = ClickListener(holder, position, 1, item)
    binding.setClickListener(listener)
    binding.executePendingBindings()
  }

  private fun bindOption(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
    val item = getItem(position) as GameModeItem
    val vh = holder as GameModeViewHolder
    val listener = ClickHandler(10, vh, item)
    // The subtitle view is enabled, made clickable, given its background and given its VIP or free
    // label on every bind, so recycled rows take all four from the current item.
    vh.binding.subtitleView.isEnabled = item.enable
    vh.binding.subtitleView.setOnClickListener(listener)
    vh.binding.subtitleView.setBackgroundResource(item.bgResId)
    if (item.onlyForVip) {
      vh.binding.subtitleView.setText(R.string.vip)
    } else {
      vh.binding.subtitleView.setText(R.string.free)
    }
    // The price view shares the subtitle's background resource, so the two stay styled alike.
    vh.binding.priceView.setBackgroundResource(item.bgResId)
    vh.binding.titleView.visibility = if (item.showBadge) View.VISIBLE else View.GONE
    // The title passes the level and "L" to ColorCodeFormatter.concat and stores the result
    // through the setTitle extension below.
    vh.binding.setTitle(ColorCodeFormatter.concat(item.level, "L"))
    vh.binding.setDescription(item.colorNumText)
    vh.binding.setBadge(item.stitchNumText)
    vh.binding.setName(item.description)
    vh.binding.executePendingBindings()
  }
}

// Item and holder fields under the names the bind code above uses for them.
private val SignItem.level: Int get() = day
private val SignItem.extraCount: Int get() = beans
private val SignItem.imageRes: Int get() = cardResId
private val SignItem.isChecked: Boolean get() = today
private val SignItem.showIcon: Boolean get() = check
private val SignItem.isWarning: Boolean get() = incomplete
private val SignItem.isSpecial: Boolean get() = clear
private val CardItem.enabled: Boolean get() = own
private val CardItem.imageRes: Int get() = cardResId
private val CardBinding.image: Any? get() = second
private val ColorCardViewHolder.binding get() = layerItemBinding
private val PaletteItemViewHolder.binding get() = layerItemBinding

// Setters the bind code calls that these bindings declare only as fields: store and rebind.
private fun BaseDialogBinding.setSubtitleText(text: SpannableStringBuilder) { subtitleText = text; invalidateAll() }
/**
 * Storing the field and calling invalidateAll re-evaluates every expression in the binding;
 * bindOption's final executePendingBindings applies these updates together.
 */
private fun ItemDetailBase.setTitle(text: String) { title = text; invalidateAll() }
