package com.dradenex.ixvetix.ui.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.base.HiltFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FabListBaseBinding
import app.gallery.PickerHandler
import app.gallery.PickerLauncher
import app.gallery.PictureClickHandler
import app.gallery.PicturesAdapter
import app.model2.UserPicture
import com.dradenex.ixvetix.R
import com.google.firebase.database.android.CallbackAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserPicturesFragment : HiltFragment() {
    var _binding: FabListBaseBinding? = null
    val binding: FabListBaseBinding get() = _binding!!

    val viewModel: UserPicturesViewModel by viewModels()

    /**
     * Newest createTime already scrolled to. Starting at 0 makes the first non-empty list scroll
     * to the top once.
     */
    var lastUpdateId = 0L

    /** A photo picked on the device goes to the crop screen (CallbackAdapter kind 20), which answers request 69 below. */
    @Suppress("UNCHECKED_CAST")
    val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(PickerLauncher(PickerHandler(0, this)), 20) as ActivityResultCallback<ActivityResult>)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picture came back from the request with code 69: store it
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            // An OK result with code 69 is expected to carry an Intent.
            val raw = data!!.getParcelableExtra<Uri>("Cross_Stitch.OutputUri")
            // Only the URI matters here; the view model resets id to 0 and stamps createTime.
            val picInfo = UserPicture(0, raw.toString(), 0, 0, 0L, false, null)
            viewModel.updateTimestamp(picInfo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FabListBaseBinding.inflate(inflater, container, false)

        // Without a context, the bare view is returned with no listeners or observers set up.
        if (context == null) return binding.root

        // Keep the FAB above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.fab) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bars.bottom
            }
            insets
        }
        // The FAB imports a photo of the device: pick it, then crop it.
        binding.fab.setOnClickListener { pickLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) }

        // Layout Logic: set up the list again whenever the measured width changes
        var width = 0
        // This fires on every layout pass; the width check rebuilds the adapter and grid only when
        // the width changes, such as on rotation.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            val cur = binding.recyclerView.measuredWidth
            if (cur != width) {
                width = cur

                // Adapter Setup
                // The user-picture mode of PicturesAdapter; a tap opens an imported picture, or
                // offers the import (PicturePlayDialog) for one not yet imported.
                val adapter = PicturesAdapter(viewModel)
                adapter.listener = PictureClickHandler(this)
                // A saved scroll position is applied only once the list has items.
                adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

                viewModel.pictures.removeObservers(viewLifecycleOwner)
                viewModel.pictures.observe(viewLifecycleOwner) {
                    // Newest creation time in the list, or 0 when the list is empty.
                    val u = it.maxOfOrNull { t -> t.createTime } ?: 0L
                    adapter.submitList(it) {
                        // This runs after the diff is applied, so the scroll targets the new list,
                        // and it scrolls only when a newer picture has arrived.
                        if (lastUpdateId < u) {
                            binding.recyclerView.run {
                                scrollToPosition(0)
                            }
                            lastUpdateId = u
                        }
                    }
                }
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
                binding.recyclerView.invalidateItemDecorations()
            }
        }

        return binding.root // Return root of FabListBaseBinding
    }
}
