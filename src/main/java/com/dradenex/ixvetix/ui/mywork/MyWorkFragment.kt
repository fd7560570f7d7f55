package com.dradenex.ixvetix.ui.mywork

import app.render.ActionDispatcher
import palette.ItemDiffCallback
import palette.ObserverAdapter
import app.brush.GalleryAdapter
import app.brush.LambdaDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.binding.FragmentMyWorkBinding
import com.dradenex.ixvetix.R
import com.google.firebase.database.android.CallbackAdapter
import app.base.HiltFragment

class MyWorkFragment : HiltFragment() {
    /** Asks for the storage permission before a work is saved to the album. */
    lateinit var activityResultLauncher: ActivityResultLauncher<String>

    /** Path of the work image waiting for the permission result. */
    var imagePath: String? = null

    /**
     * Nullable and cleared in onDestroyView, so the fragment holds no view after it is destroyed.
     */
    var binding: FragmentMyWorkBinding? = null
    val viewModel: MyWorkViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyWorkBinding.inflate(inflater,container,false)
        if (context == null)
            return binding!!.root
        val mAdapter = GalleryAdapter(ItemDiffCallback(17), 1)
        // Row clicks and the more menu are wired when the list arrives (ActionDispatcher kind 11).
        binding!!.imgList.adapter = mAdapter
        // The layout gives the list no layout manager; works show two to a row.
        binding!!.imgList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(requireContext(), 2)
        // Throws when no arguments were set. MyWorkActivity always sets "finish".
        val finish = requireArguments().getBoolean("finish",false)
        val works = when {
            finish -> {
                // Only the finished list changes the header text. The unfinished list keeps the
                // layout's text.
                binding!!.textView.text = getString(R.string.finishedWorks)
                viewModel.finishedWorks
            }
            else -> viewModel.works
        }

        arguments?.getBoolean("finish", false)

        // Both observers use the view lifecycle, so they are removed when the view is destroyed
        // and not doubled on recreation.
        works.observe(viewLifecycleOwner, ObserverAdapter(12, ActionDispatcher(11, mAdapter, this)))

        works.observe(viewLifecycleOwner, ObserverAdapter(12, LambdaDispatcher(this, 16)))

        activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackAdapter(this, 19) as ActivityResultCallback<Boolean>)

        setHasOptionsMenu(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
