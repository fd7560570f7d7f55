/*
 * Shows the home screen as a horizontal pager of nine album categories, each with four preview
 * image paths, and wires two click targets below it. generatedComponent creates a
 * FragmentComponentManager once under a lock, and getContext and onGetLayoutInflater hand out
 * context wrappers built from that manager. Both onAttach overloads set up the wrapper before the
 * component is first used. The pager's side padding depends on its measured size, so it is applied
 * at once when layout is already done and is otherwise left to a layout-change listener.
 */
package com.dradenex.ixvetix.ui.home

import palette.ItemListAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import app.brush.EventDispatcher
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import Z6.PagerLayoutListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.db.migration.FragmentOldHomeBinding
import com.dradenex.ixvetix.R
import dagger.hilt.internal.Preconditions
import app.model2.HomeCategory
import kotlin.math.max
import m4.AlbumPageTransformer
import m4.HomeClickListener
import m4.OldHomeFragmentInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class OldHomeFragment : Fragment(), GeneratedComponentManager<Any> {
    private val homeViewModel: HomeViewModel by viewModels()
    private var contextWrapper: ContextWrapper? = null
    /**
     * Copied from the get-context-fix flag; when true, getContext returns the wrapper even while
     * the base context is null.
     */
    private var hasParentContext = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    /**
     * Shared by both onAttach overloads, so the component cast runs at most once per instance.
     */
    private var injected = false

    /**
     * Double-checked locking: the lock is taken only while no manager exists, and the second check
     * keeps two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }


    /**
     * Both onAttach overloads and getContext call this, and only the first call, made while the
     * wrapper is null, builds the wrapper.
     */
    fun initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !this.hasParentContext) {
            return null
        } else {
            initializeComponentContext()
            return this.contextWrapper
        }
    }

    /**
     * Wraps the default factory with Hilt's fragment factory, so the lazily created homeViewModel
     * is built through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as OldHomeFragmentInjector).javaClass
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var binding = FragmentOldHomeBinding.inflate(inflater, container, false)
        // With no context, the binding comes back without an adapter, padding or listeners.
        if (context == null) {
            return binding.root
        }

        val items = listOf(
            HomeCategory("New Album", -1, "最新专辑","最新專輯","vector/pattern/p003.jpg","vector/icecream1/p001.jpg","photo/balloon/p001.jpg","photo/building1/p003.jpg"),
            HomeCategory("Free", 0, "免费", "免費","pics/free03.jpg","pics/free04.jpg","pics/free05.jpg","pics/free06.jpg"),
            HomeCategory("Animals", 1, "动物", "動物", "pics/beast01.jpg", "pics/bird06.jpg", "pics/dog01.jpg", "pics/cat01.jpg"),
            HomeCategory("Ocean", 2, "海洋生物","海洋生物", "pics/dolphin01.jpg", "pics/jellyfish01.jpg", "pics/fish01.jpg", "pics/sealife01.jpg"),
            HomeCategory("Flower", 3, "花卉","花卉", "pics/flower01.jpg", "pics/rose01.jpg", "pics/sakura01.jpg", "pics/tulips01.jpg"),
            HomeCategory("Insects", 4, "昆虫","昆蟲","pics/bee01.jpg", "pics/butterfly01.jpg", "pics/dragonfly01.jpg", "pics/insect01.jpg"),
            HomeCategory("Artist", 5, "艺术", "艺术", "pics/chinese_painting01.jpg", "pics/music01.jpg", "pics/oil_painting101.jpg","pics/oil_painting201.jpg"),
            HomeCategory("Landscape", 6, "风景", "風景", "pics/snow01.jpg","pics/beach01.jpg", "pics/autumn01.jpg", "pics/sunrise01.jpg"),
            HomeCategory("Love", 7, "Love","Love","pics/love_01.jpg","pics/love_04.jpg","pics/love_06.jpg","pics/love_08.jpg")
        )

        val adapter = ItemListAdapter(homeViewModel)
        binding.viewPager2.adapter = adapter

        binding.viewPager2.apply {
            // Padding alone would clip the neighbouring pages; turning clipping off lets them draw
            // inside the side padding.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // The pager's first child is its internal RecyclerView, whose overscroll effect is
            // turned off here.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Measured sizes are valid only after layout and while no new layout is pending.
        if (binding.viewPager2.isLaidOut && !binding.viewPager2.isLayoutRequested){
            val height = binding.viewPager2.measuredHeight
            val width = binding.viewPager2.measuredWidth
            // side padding that lets the neighbouring pages show at the edges
            val nextItemVisibleWidth = (width - height.toFloat()/1.32f)/2
            val minWidth =  resources.getDimensionPixelOffset(R.dimen.min_pager_offset)
            val margin = resources.getDimensionPixelOffset(R.dimen.pageMarginOffset)
            // Example: a width of 1080 and a height of 1320 give (1080 - 1000) / 2 = 40, and the
            // padding becomes the larger of 40 and min_pager_offset.
            val offset = max(nextItemVisibleWidth.toInt(),minWidth)
            binding.viewPager2.apply {
                setPadding(offset, 0, offset, 0)
                val compositePageTransformer = CompositePageTransformer()
                // The composite applies its transformers in the order they were added, so the
                // margin comes before AlbumPageTransformer.
                compositePageTransformer.addTransformer(MarginPageTransformer(offset - margin))
                compositePageTransformer.addTransformer(AlbumPageTransformer)
                setPageTransformer(compositePageTransformer)
            }
        }
        else binding.viewPager2.addOnLayoutChangeListener(
            PagerLayoutListener(this, binding))

        // Once the albums are in, the page transformer is applied to the pages already shown.
        adapter.submitList(items as List<Any>) { binding.viewPager2.requestTransform() }
        adapter.owner = EventDispatcher(items, 8)

        // Both layouts share one listener class and are told apart by the second argument.
        binding.myWorkLayout.setOnClickListener(HomeClickListener(this, 0))
        binding.finishedLayout.setOnClickListener(HomeClickListener(this, 1))
        setHasOptionsMenu(true)
        return binding.root
    }



    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this))
    }

    /**
     * The deprecated overload runs alongside onAttach(Context). The check throws when an existing
     * wrapper belongs to a different activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as OldHomeFragmentInjector).javaClass
        }
    }


}
