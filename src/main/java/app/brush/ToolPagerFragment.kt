/*
 * Hosts a ViewPager2 of palette categories and a button whose click handler receives the pager and
 * this fragment. On view creation it reads the category names saved for the view model's
 * pictureKey and turns each saved underscore-joined string into a list of ints. When nothing is
 * saved, it uses the basic palettes instead. It publishes the result to the shared layers
 * LiveData, whose observer then drives the pager through ActionCallback. When the view is
 * destroyed, the current page index goes back to the view model as pendingIndex before the binding
 * is cleared.
 */
package app.brush

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.brush.ToolPagerBinding as ActionModeCallbackWrapper
import storage.PaletteStorage
import app.ui.MultiAdapter
import app.brush.ViewLookup
import app.ui.listeners.ClickHandler
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import dagger.hilt.android.AndroidEntryPoint
import palette.CategoryItem
import palette.ItemListAdapter
import palette.Palettes
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.Objects

@AndroidEntryPoint
class ToolPagerFragment : Fragment() {

    /**
     * Set once both required views are found and nulled at the end of onDestroyView, which relies
     * on it still being set when it starts.
     */
    var binding: ActionModeCallbackWrapper? = null
    val viewModel: PixelEditorViewModel by activityViewModels()
    var restorePosition = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492978, container, false)
        val layout = view as FrameLayout
        // Each lookup sets missingId first, so the exception at the end names the view that was
        // missing.
        var missingId = 2131296581
        val button = ViewLookup.findChildById(2131296581, view) as ImageButton?
        if (button != null) {
            missingId = 2131297584
            val pager = ViewLookup.findChildById(2131297584, view) as ViewPager2?
            if (pager != null) {
                binding = ActionModeCallbackWrapper(layout, layout, button, pager)
                // Keeps three pages on each side of the current one attached.
                pager.offscreenPageLimit = 3

                val pagerAdapter = ItemListAdapter(viewModel)
                pager.adapter = pagerAdapter

                val toggle = binding!!.items
                toggle.setOnClickListener(ClickHandler(2, pager, this))

                pagerAdapter.owner = MultiAdapter(this, 9)

                // Load the saved layer lists, falling back to the default palettes
                val loader = viewModel
                val combined = ArrayList<CategoryItem>()
                val folderBinding = PaletteStorage.of(loader.pictureKey)
                val path = folderBinding.key
                val custom = folderBinding.readNames(path)
                val loaded: List<CategoryItem>
                // A null or empty name list falls back to the defaults; requireNonNull makes a
                // null entry in basicPalettes fail here rather than later.
                if (custom.isNullOrEmpty()) {
                    val defaults = Palettes.basicPalettes
                    val items = ArrayList<CategoryItem>(defaults.size)
                    for (item in defaults) {
                        Objects.requireNonNull(item)
                        items.add(item)
                    }
                    loaded = Collections.unmodifiableList(items)
                } else {
                    val items = ArrayList<CategoryItem>()
                    loaded = items
                    // Each name's ints are stored under path + "_" + name: the value "12_-5_"
                    // splits into "12", "-5" and "", the empty part is skipped, and colors becomes
                    // [12, -5]. A missing or empty value leaves colors null, and a part that is
                    // not an integer throws NumberFormatException.
                    for (id in custom) {
                        val key = path + "_" + id
                        val saved: SharedPreferences? = folderBinding.preferences
                        val saved_value = saved!!.getString(key, null)
                        var colors: List<Int>? = null
                        if (!TextUtils.isEmpty(saved_value)) {
                            val parts = saved_value!!.split("_".toRegex()).toTypedArray()
                            val numbers = LinkedList<Int>()

                            for (item in parts) {
                                val textItem = item.trim()
                                if (TextUtils.isEmpty(textItem)) continue
                                numbers.add(item.toInt())
                            }
                            colors = numbers
                        }
                        items.add(CategoryItem(id, colors))
                    }
                }
                // Copying into a fresh ArrayList means the posted value is never the unmodifiable
                // default list.
                combined.addAll(loaded)
                // setValue must run on the main thread; the observer registered next gets this
                // list once the view lifecycle becomes active.
                loader.layers.setValue(combined)
                viewModel.layers.observe(viewLifecycleOwner, ObserverWrapper(0, ActionCallback(pager, this, pagerAdapter, 0)))

                val result = binding
                val root: FrameLayout = result!!.callback
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Safe calls, because this can run after onDestroyView has cleared the binding, in which
        // case null is logged.
        val index = binding?.cache?.currentItem
        Log.d("Knitting", "onSaveInstanceState=====$index")
    }

    override fun onDestroyView() {
        // The page is read before binding is set to null, and the view model that receives it
        // outlives this view.
        val index = binding!!.cache.currentItem
        Log.d("Knitting", "onDestroyView=====$index")
        viewModel.pendingIndex = index
        super.onDestroyView()
        binding = null
    }

}
