/*
 * Shows layers in a RecyclerView whose items ListAdapter diffs on each submitted list.
 * onCreateViewHolder inflates the item layout, checks six required children and wraps them in a
 * LayerItemBinding held by an ItemHolder; onBindViewHolder then fills that binding from the Layer
 * at the position, draws the thumbnail over a checkerboard using layerBitmapMap, and attaches
 * click listeners for the current layer. The bitmap map is only read, and only during binding.
 */
package app.layers

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import databinding.LayerItemBinding
import app.ui.dialog.ActionFunction
import app.ui.dialog.PlaceholderLambda
import app.drawing.CheckerboardDrawable
import app.ui.listeners.ClickHandler
import app.model.Layer
import palette.ActionClickListener
import palette.ItemDiffCallback
import app.ui.ViewBinder

/**
 * layerBitmapMap is keyed by layer id; a missing key or a null value leaves the thumbnail empty.
 */
class LayerListAdapter(val layerBitmapMap: Map<Int, Bitmap?>) : ListAdapter<Layer, RecyclerView.ViewHolder>(
    ItemDiffCallback(20) as androidx.recyclerview.widget.DiffUtil.ItemCallback<Layer>
) {
    /**
     * Layer callbacks kept as public vars so the owner can replace the defaults after
     * construction.
     */
    var onLayerClick: (Layer) -> Any? = ActionFunction(6)
    var onSelectClick: (Layer) -> Any? = ActionFunction(7)
    var onVisibilityClick: (Layer) -> Any? = ActionFunction(8)
    var onMoveClick: (Layer) -> Any? = ActionFunction(9)
    var thumbnailSizer: (Any?, Any?) -> Any? = PlaceholderLambda(12)
    var thumbnailScaler: (Any?, Any?) -> Any? = PlaceholderLambda(13)
    var thumbnailCropper: (Any?, Any?) -> Any? = PlaceholderLambda(14)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(2131493039, parent, false)
        // Tracks the view id reported when a required child is missing
        var missingId = 2131296554
        // The ConstraintLayout and MaterialCardView are only checked for presence; neither is
        // stored in the binding.
        if (ViewBinder.findChildViewById(2131296554, view) as ConstraintLayout? != null) {
            missingId = 2131296800
            val thumbnail = ViewBinder.findChildViewById(2131296800, view) as ImageView?
            if (thumbnail != null) {
                missingId = 2131296801
                if (ViewBinder.findChildViewById(2131296801, view) as MaterialCardView? != null) {
                    missingId = 2131296831
                    val selectButton = ViewBinder.findChildViewById(2131296831, view) as ImageButton?
                    if (selectButton != null) {
                        missingId = 2131297083
                        val actionButton = ViewBinder.findChildViewById(2131297083, view) as ImageButton?
                        if (actionButton != null) {
                            missingId = 2131297125
                            val nameText = ViewBinder.findChildViewById(2131297125, view) as TextView?
                            if (nameText != null) {
                                missingId = 2131297586
                                val visibilityButton = ViewBinder.findChildViewById(2131297586, view) as ImageButton?
                                if (visibilityButton != null) {
                                    // The root is cast to FrameLayout, so a layout with another
                                    // root type throws ClassCastException here.
                                    val root = view as FrameLayout
                                    val binding = LayerItemBinding(
                                        root,
                                        thumbnail,
                                        selectButton,
                                        actionButton,
                                        nameText,
                                        visibilityButton
                                    )
                                    val holder = ItemHolder(this, binding)
                                    // The root click listener is attached once per holder rather
                                    // than on every bind.
                                    root.setOnClickListener(ClickHandler(18, holder, this))
                                    return holder
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if (holder is ItemHolder) {
            val binding = holder.binding
            val layer: Layer = getItem(position)
            val isLocked: Boolean = layer.locked
            // Locked layers get a different background color from unlocked ones.
            binding.root.setBackgroundColor(if (isLocked) -3355444 else -1)
            // The label is built from the id, so layer id 3 shows Layer 3.
            binding.nameText.setText("Layer ${layer.id}")

            binding.selectButton.setSelected(layer.selected)
            binding.visibilityButton.setSelected(layer.visible)

            // A new checkerboard is created on each bind and sized to the thumbnail's width and
            // height at this moment, as a backdrop behind the bitmap.
            val drawable = CheckerboardDrawable(10, 10)
            val imageView = binding.thumbnail
            drawable.setBounds(0, 0, imageView.getWidth(), imageView.getHeight())
            imageView.setBackground(drawable)

            layer.id.let { layerId ->
                val bitmap = holder.adapter.layerBitmapMap[layerId]
                if (bitmap != null) {
                    binding.thumbnail.setImageBitmap(bitmap)
                } else {
                    // Clearing the image keeps a recycled holder from showing a previous layer's
                    // bitmap.
                    binding.thumbnail.setImageDrawable(null)
                }
            }

            // Listeners are replaced on every bind so each captures the layer now at this
            // position.
            binding.actionButton.setOnClickListener(ActionClickListener(holder, 28))
            binding.selectButton.setOnClickListener(ProgressUpdateAdapter(holder.adapter, layer, 0))
            binding.visibilityButton.setOnClickListener(ProgressUpdateAdapter(holder.adapter, layer, 1))
        }
    }
}
