/*
 * Shows the images of one category in a list. The intent's "cid" picks the toolbar title and is
 * passed to CategoryViewModel, whose categoryImages stream feeds the CategoryAdapter. onCreate
 * sets up the layout, insets, toolbar and data collection in that order. It then either shows an
 * interstitial through KnittingApp or calls onContainerReady itself. Opening and finishing use
 * paired slide animations.
 */
package com.dradenex.ixvetix.activity

import adapters.CategoryAdapter
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.activity.FullScreenAdCallback
import gallery.GalleryComponent
import base.BaseActivity
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.databinding.ActivityCategoryBinding
import com.dradenex.ixvetix.ui.gallery.CategoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CategoryActivity : BaseActivity() {
    private lateinit var binding: ActivityCategoryBinding
    lateinit var adapter: CategoryAdapter
    private val viewModel by viewModels<CategoryViewModel>()
    /**
     * Guards onContextReady so the component cast runs at most once per activity instance.
     */
    var injected = false

    override fun onContextReady() {
        if (!injected) {
            injected = true
            generatedComponent() as GalleryComponent
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_anim, R.anim.render_down_bottom)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the slide-up entry animation plays; finish plays the
        // matching slide-down on exit.
        overridePendingTransition(R.anim.render_up_bottom, R.anim.no_anim_exit)
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads only the container's bottom, by the system bar height, so the last rows are not
        // drawn under the navigation bar; the insets are returned unchanged for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, systemBars.bottom)
            insets
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // A missing "cid" reads as 0, which falls through to the else branch and takes the title
        // from the "name" extra.
        val categoryId = intent.getIntExtra("cid", 0)
        // 9999 is checked before the negative case, so for example cid -3 shows the gotohot string
        // and cid 12 shows the passed name.
        when {
            categoryId == 9999 -> {
                supportActionBar?.title = getString(R.string.str_notice)
            }

            categoryId < 0 -> {
                supportActionBar?.title = getString(R.string.gotohot)
            }
            else -> {
                supportActionBar?.title = intent.getStringExtra("name")
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The adapter gets null, the view model and an empty click handler, and it must exist
        // before collection starts because the collector submits to it.
        adapter = CategoryAdapter(null, viewModel) {
        }
        binding.recyclerView.adapter = adapter
        // Runs on the IO dispatcher inside lifecycleScope, so collection ends when the activity is
        // destroyed. collectLatest cancels an unfinished submitData as soon as a newer value
        // arrives.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadCategoryData(categoryId)
            viewModel.categoryImages.collectLatest {
                adapter.submitData(it)
            }
        }

        // If no interstitial is shown, onContainerReady runs at once.
        if (!KnittingApp.instance!!.showInterstitialAd(this, FullScreenAdCallback(this, 0))) {
            onContainerReady()
        }
    }

    /**
     * Hands BaseActivity the same container that receives the bottom inset padding.
     */
    override fun getContainerLayout(): FrameLayout {
        return binding.container
    }

    override fun onPause() {
        super.onPause()
        Log.d("Knitting", "CategoryActivity------onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.d("Knitting", "CategoryActivity------onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        // fails if the adapter was never created
        adapter
    }
}
