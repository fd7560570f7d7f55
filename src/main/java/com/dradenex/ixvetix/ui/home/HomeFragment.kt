package com.dradenex.ixvetix.ui.home

import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.brush.GlobalLayoutHandler
import com.google.android.gms.ads.AdView
import app.binding.RecyclerLinearBaseBinding
import app.model2.CategoryData
import dialog.DailySignDialog
import com.dradenex.ixvetix.HomeAdapter
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import kotlin.jvm.internal.Ref

class HomeFragment : BaseFragment() {


    lateinit var binding: RecyclerLinearBaseBinding

    val viewModel = viewModels<HomeViewModel>()
    private val homeViewModel: HomeViewModel by viewModel
    var adapter: HomeAdapter? = null
    /** The banner shown in the list's ad row (id -4); none while null. */
    var adView: AdView? = null
    private var lastClickTime = 0L


    override fun updateCategoryList() {
        // VIP users never get a list submitted from here.
        if (KnittingApp.isVip) return
        val d = homeViewModel.buildCategoryList()
        val fake = CategoryData(-4, "_")
        // Placeholder id -4 goes at index 5 only with more than 5 entries. For example, 8 entries
        // become 9, with the placeholder sixth, and exactly 5 get none.
        if (d.size > 5) {
            d.add(5, fake)
        }

        if (com.dradenex.ixvetix.HouseAds.showColoring) {
            // The promo entry (id -3) is always appended last, after any placeholder.
            d.add(CategoryData(-3, "com.dradenex.coloring.ixvetix"))
        }
        adapter?.submitList(d as List<Any>)
    }

    /** Called by the layout listener with the list width in dp; the home rows span the full width. */
    fun updateColumns(widthDp: Int) {
        if (binding.recyclerView.layoutManager == null) {
            binding.recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(requireContext(), 1)
        }
    }

    /** Resubmits the list once the adapter is attached, so it receives the full data. */
    fun refreshCategories() {
        updateCategoryList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.daily_sign_in -> {
                DailySignDialog().show(childFragmentManager, "DailySignDialog")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fstart = System.currentTimeMillis()
        binding = RecyclerLinearBaseBinding.inflate(inflater, container, false)
        // Without a context the adapter cannot be initialized.
        if (context == null) return binding.root

        KnittingApp.sharedEvent.observe(viewLifecycleOwner) {
            updateCategoryList()
        }

        Point().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.x = requireActivity().windowManager.currentWindowMetrics.bounds.width()
                it.y = requireActivity().windowManager.currentWindowMetrics.bounds.height()
            } else {
                requireActivity().windowManager.defaultDisplay.getSize(it)
            }
        }


        // Holds the width across listener calls. Starting at 0 means the first layout with a
        // non-zero width builds the adapter (GlobalLayoutHandler's home branch).
        val width = Ref.IntRef()

        binding.container.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHandler(width, this, 4))

        // onCreateOptionsMenu is called only with this set.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, updateCategoryList's adapter?.submitList does nothing until the next layout
        // creates an adapter.
        adapter = null
    }

}
