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
import app.binding.RecyclerLinearBaseBinding
import app.model2.CategoryData
import app.ui.dialog.DailySignDialog
import com.dradenex.ixvetix.HomeAdapter
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import kotlin.jvm.internal.Ref

class HomeFragment : BaseFragment() {


    private lateinit var binding: RecyclerLinearBaseBinding

    private val homeViewModel: HomeViewModel by viewModels()
    private var adapter: HomeAdapter? = null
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

        if (android.support.v4.media.session.AppFlags.showAppPromo) {
            // The promo entry (id -3) is always appended last, after any placeholder.
            d.add(CategoryData(-3, "com.dradenex.coloring.ixvetix"))
        }
        adapter?.submitList(d)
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

        KnittingApp.appState.observe(viewLifecycleOwner) {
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
        // non-zero width builds the adapter.
        val width = Ref.IntRef()

        binding.container.viewTreeObserver.addOnGlobalLayoutListener {

            binding.container.run {

                measuredWidth.also {
                    if (it != width.element) {
                        // req update feed then request layout
                        width.element = it
                        adapter = HomeAdapter(requireContext(), requireContext().resources.configuration.smallestScreenWidthDp > 450) {
                            if (it.hasComposable) {
                                if (it.catId == CategoryData.catEditorChoiceId) {
                                    // If resolveResIds returns null, the raw allPictures array is
                                    // passed instead.
                                    val gid = app.catalog.Util.resolveResIds(it.allPictures)

                                    gid?.run {

                                        findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToGalleryListFragment
                                            (it.data ?: requireContext().getString(R.string.editor_choice), it.coins,
                                            false, gid.toIntArray()))

                                    } ?: run {

                                        findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToGalleryListFragment
                                            (it.data ?: requireContext().getString(R.string.editor_choice), it.coins,
                                            false, it.allPictures))

                                    }


                                    return@HomeAdapter
                                }
                                // Clicks on this category are consumed with no navigation.
                                if (it.catId == CategoryData.catDatingSimId) {

                                    return@HomeAdapter
                                }
                                // Other categories navigate only when catId is below 3; the flag
                                // is true only for the daily free one.
                                if (it.catId < 3) {

                                    findNavController().navigate(
                                        HomeFragmentDirections.actionHomeFragmentToGalleryListFragment(
                                            it.data, it.coins, it.catId == CategoryData.catDailyFreeId)
                                    )

                                }
                                return@HomeAdapter
                            }

                            // Clicks within 1000 ms of the last editor navigation are dropped. For
                            // example, after navigating at t=1000, a click at t=1500 is ignored.
                            if (System.currentTimeMillis() - lastClickTime < 1000L) return@HomeAdapter

                            findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToMonoEditorFragment().apply {
                                this.filePath = it.data
                            })
                            lastClickTime = System.currentTimeMillis()

                        }


                        binding.recyclerView.adapter = adapter
                        binding.recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(requireContext(), 1)
                        // The list is submitted after the new adapter is attached so that it
                        // receives the data.
                        updateCategoryList()
                    }
                }

            }


        }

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
