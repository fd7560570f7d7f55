/*
 * Builds the text tool panel: it inflates a layout, checks that five child views exist, and wraps
 * them in a binding that every later step reads through binding!!. Text in the input field feeds a
 * horizontal list of font items, each pairing that text with one of seventeen font resources.
 * Tapping an item sets its opacity from the slider, scaled to 0..1, and posts it to the shared
 * editor view model's pendingSave. The colour ball follows brushColor from the same view model,
 * and onDestroyView clears the binding, so the listeners that use it must not run after the view
 * is gone.
 */
package app.brush

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brush.TextToolBinding as MultiHelper
import app.ui.dialog.ActionFunction
import app.model.TextFont
import app.brush.ViewLookup
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.dradenex.pixelart.colorpick.ColorBallView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import palette.ActionClickListener
import palette.ItemDiffCallback
import palette.MultiTypeListAdapter

@AndroidEntryPoint
class TextToolFragment : Fragment() {
    val viewModel: PixelEditorViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; the listeners and observers set up
     * below dereference it with !!.
     */
    var binding: MultiHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492996, container, false)
        // Each lookup first records its ID in missingId, so if that lookup fails the exception at
        // the end names the first view that was not found; the MaterialTextView is checked but not
        // kept.
        var missingId = 2131296528
        val colorBall = ViewLookup.findChildById(2131296528, view) as ColorBallView?
        if (colorBall != null) {
            missingId = 2131296653
            val textInput = ViewLookup.findChildById(2131296653, view) as TextInputEditText?
            if (textInput != null) {
                missingId = 2131296699
                val fontList = ViewLookup.findChildById(2131296699, view) as RecyclerView?
                if (fontList != null) {
                    missingId = 2131297211
                    val sizeSeekBar = ViewLookup.findChildById(2131297211, view) as AppCompatSeekBar?
                    if (sizeSeekBar != null) {
                        missingId = 2131297212
                        if (ViewLookup.findChildById(2131297212, view) as MaterialTextView? != null) {
                            binding = MultiHelper(view as LinearLayout, colorBall, textInput, fontList, sizeSeekBar, 11)

                            val f_adapter = MultiTypeListAdapter(ItemDiffCallback(21), 8)

                            f_adapter.callback = ActionFunction(5)


                            val font_manager: LinearLayoutManager =
                                LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
                            binding!!.quaternary.setLayoutManager(font_manager)
                            binding!!.quaternary.setAdapter(f_adapter)

                            // Restores the text last kept in the view model; with none, the field
                            // keeps whatever the layout gives it.
                            val last_text: String? = viewModel.lastName
                            if (last_text != null) {
                                binding!!.tertiary.setText(last_text)
                            }
                            // A null or blank field gives items built on "HELLO" instead, so text
                            // of only spaces still yields seventeen "HELLO" items.
                            val source = binding!!.tertiary.getText()
                            val font_items: ArrayList<TextFont> =
                                if (source != null && !source.isBlank()) createFontList(source.toString()) else createFontList("HELLO")

                            // The watcher is added after setText, so restoring lastName above does
                            // not trigger it.
                            binding!!.tertiary.addTextChangedListener(TextChangeWatcher(this, f_adapter))

                            f_adapter.setItems(font_items)
                            // Replaces the callback set above. The opacity is the slider position
                            // over 100, so progress 40 gives 0.4; the item is changed in place
                            // before it is posted, so the same TextFont in the list keeps that
                            // opacity.
                            f_adapter.callback = { m: TextFont ->
                                m.opacity = (binding!!.extra.progress.toFloat()) / 100
                                viewModel.pendingSave.value = m
                            }

                            val size_bar = binding!!.extra
                            size_bar.max = 100
                            // Starts the slider at zoomLevel times 100, truncated, or 100 when
                            // zoomLevel is null: 0.753 gives 75, and a value above 1 gives a
                            // progress the SeekBar clamps to its max of 100.
                            val start_size = ((viewModel.zoomLevel.value as Float? ?: 1f) * 100).toInt()
                            size_bar.progress = start_size
                            val size_listener = SeekBarChangeListener(this, 1)
                            size_bar.setOnSeekBarChangeListener(size_listener)

                            // Observing with viewLifecycleOwner stops updates once the view is
                            // destroyed, before onDestroyView clears binding; a null colour would
                            // make the cast to Int throw.
                            viewModel.brushColor
                                .observe(viewLifecycleOwner, ObserverWrapper(4) { color: Any? ->
                                    binding!!.secondary.mainColor = color as Int; Unit })

                            val preview = binding!!.secondary

                            val r_: ActionClickListener = ActionClickListener(this, 4)
                            preview.setOnClickListener(r_)


                            val result = binding
                            val root: LinearLayout? = result!!.primary
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Builds a new list on each call, in a fixed order, with the same text on all seventeen items;
     * each label is the font resource's name.
     */
    fun createFontList(text: String): ArrayList<TextFont> {
        val list = ArrayList<TextFont>()

        list.add(createFontItem(R.font.almendra, "almendra", text))
        list.add(createFontItem(R.font.arizonia, "arizonia", text))
        list.add(createFontItem(R.font.beth_ellen, "beth_ellen", text))
        list.add(createFontItem(R.font.bilbo_swash_caps, "bilbo_swash_caps", text))
        list.add(createFontItem(R.font.creepster, "creepster", text))
        list.add(createFontItem(R.font.dr_sugiyama, "dr_sugiyama", text))
        list.add(createFontItem(R.font.eater, "eater", text))
        list.add(createFontItem(R.font.ewert, "ewert", text))
        list.add(createFontItem(R.font.faster_one, "faster_one", text))
        list.add(createFontItem(R.font.manrope_bold, "manrope_bold", text))
        list.add(createFontItem(R.font.manrope_light, "manrope_light", text))
        list.add(createFontItem(R.font.manrope_medium, "manrope_medium", text))
        list.add(createFontItem(R.font.pirata_one, "pirata_one", text))
        list.add(createFontItem(R.font.smokum, "smokum", text))
        list.add(createFontItem(R.font.tangerine_bold, "tangerine_bold", text))
        list.add(createFontItem(R.font.uncial_antiqua, "uncial_antiqua", text))
        list.add(createFontItem(R.font.unifrakturmaguntia, "unifrakturmaguntia", text))

        return list
    }

    @SuppressLint("ResourceType")
    fun createFontItem(id: Int, label: String, text: String): TextFont {

        var font: Typeface? = null
        // requireContext throws if the fragment is not attached, so this must only be called while
        // it is; a restricted context skips font loading and the item gets a null typeface.
        val ctx: Context = requireContext()
        if (!ctx.isRestricted()) {
            font = ResourcesCompat.getFont(ctx, id)
        }
        return TextFont(font, label, text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy go while the fragment itself may
        // live on.
        binding = null
    }
}
