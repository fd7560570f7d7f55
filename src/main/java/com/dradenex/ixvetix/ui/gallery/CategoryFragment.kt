/*
 * Shows one category's pictures in a staggered grid, with an empty-state text beside the list.
 * onCreateView reads the collection id from the "cid" argument and hands layout work to a
 * global-layout listener that shares that id and a size holder. refreshGroups turns the groups
 * field into the adapter's list, mixing in placeholder entries with negative ids for non-VIP users
 * only. updateColumns sets the grid span from a width in dp.
 */
package com.dradenex.ixvetix.ui.gallery

import android.os.Bundle
import com.dradenex.ixvetix.HouseAds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.content.Context
import app.ui.ColorPickerHolder
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.model.Group
import kotlin.jvm.internal.Ref
import pictures.BaseGalleryFragment
import app.gallery.CategoryLayoutListener
import app.gallery.PicturesAdapter

class CategoryFragment : BaseGalleryFragment() {

    val viewModel: CategoryViewModel by viewModels()
    /**
     * refreshGroups submits a copy of this list, so the adapter never holds this instance.
     */
    val groups = ArrayList<Group>()
    /**
     * While null, refreshGroups builds its list but submits nothing.
     */
    var adapter: PicturesAdapter? = null

    /** The application context, for the list adapter. */
    val appContext: Context
        get() = requireContext().applicationContext

    /** One column per 180dp of list width, at least 2. */
    fun updateColumns(widthDp: Int) {
        // Returns quietly when there is no view yet or the list is not found in it.
        val list = view?.let { ViewBindings.findChildViewById<RecyclerView>(it, 2131297313) } ?: return
        // For example, 540dp gives 3 columns, while 300dp gives 1, which is raised to 2.
        val columns = Math.max(widthDp / 180, 2)
        val layoutManager = list.layoutManager
        // An existing staggered manager only has its span changed; any other manager is replaced
        // by a new vertical one.
        if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.spanCount = columns
        } else {
            list.layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    override fun refreshGroups() {
        // VIP users get nothing submitted from here.
        if (!KnittingApp.isVip) {
            val mgroups = groups
            if (mgroups.isEmpty()) {
                // With no groups nothing is submitted, so the adapter keeps its previous list.
                return
            }

            val list = ArrayList<Group>()
            list.addAll(mgroups)

            // Extra entries with negative ids are mixed in among the real groups
            val adgroup1 = Group(-1)
            // With 5 groups the placeholder lands at index 2, after two real groups; with 1 or 2
            // it is appended at the end.
            if (mgroups.size > 2) {
                list.add(2, adgroup1)
            } else {
                list.add(adgroup1)
            }

            // For example, 7 groups with either flag set give a list of 9 entries; 6 groups never
            // get this second entry.
            if (mgroups.size > 6 && (HouseAds.showKnittingGames || HouseAds.showColoring)) {
                list.add(Group(-2))
            }

            adapter?.submitList(list as List<Any>)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492977, container, false)
        // id tracks the view looked up last, so the exception names the missing one.
        var id = 2131296663
        val empty = ViewBindings.findChildViewById<View>(view, 2131296663) as TextView?
        if (empty != null) {
            val root = view as LinearLayoutCompat
            val list = ViewBindings.findChildViewById<View>(view, 2131297313) as RecyclerView?
            if (list != null) {
                val binding = ColorPickerHolder(root, empty, list, 16)
                // Without a context the root is returned bare: no insets handler, layout listener
                // or interstitial.
                if (context == null) {
                    return root
                }
                val collectionId = Ref.IntRef()
                // requireArguments throws if the fragment has no arguments; a bundle without "cid"
                // yields 0.
                collectionId.element = this.requireArguments().getInt("cid")
                ViewCompat.setOnApplyWindowInsetsListener(
                    list,
                    insets.InsetsListener(7)
                )
                // Starts at 0 and is shared with the layout listener so it keeps its value across
                // layout passes.
                val sizeRef = Ref.IntRef()
                list.viewTreeObserver
                    .addOnGlobalLayoutListener(CategoryLayoutListener(sizeRef, binding, this, collectionId))
                KnittingApp.instance!!.showInterstitialAd(requireActivity(), null)
                return root
            }
            // Reached only when the list is missing, so the message names the list rather than the
            // empty view.
            id = 2131297313
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
