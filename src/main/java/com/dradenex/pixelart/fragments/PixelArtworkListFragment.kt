package com.dradenex.pixelart.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.brush.GlobalLayoutHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref

/**
 * "My pixel art": a grid of the user's canvases. Row click opens the canvas, the row's more
 * button offers delete, the FAB opens NewArtworkDialog. The adapter, span count and observers
 * are set up by GlobalLayoutHandler (mode 0) whenever the list width changes.
 */
@AndroidEntryPoint
class PixelArtworkListFragment : app.base.HiltFragment() {

    lateinit var binding: PixelArtworkListBinding

    val viewModelLazy: Lazy<PixelArtworkListViewModel> = viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PixelArtworkListBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutHandler(Ref.IntRef(), this, 0)
        )
        return binding.root
    }
}
