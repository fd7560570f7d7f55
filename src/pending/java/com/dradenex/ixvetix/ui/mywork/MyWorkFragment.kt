package com.dradenex.ixvetix.ui.mywork

import C9.WorkListUpdate
import F4.ItemDiffCallback
import F4.ObserverAdapter
import K4.WorkAdapter
import K4.WorkDialogCallback
import K4.WorkListListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.c0
import androidx.fragment.app.viewModels
import app.binding.FragmentMyWorkBinding
import com.dradenex.ixvetix.R
import com.google.firebase.database.android.a_2
import n4.BaseFragment

class MyWorkFragment : BaseFragment() {
    /**
     * Nullable and cleared in onDestroyView, so the fragment holds no view after it is destroyed.
     */
    private var binding: FragmentMyWorkBinding? = null
    private val viewModel: MyWorkViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyWorkBinding.inflate(inflater,container,false)
        if (context == null)
            return binding!!.root
        val mAdapter = WorkAdapter(ItemDiffCallback(17), 1)
        mAdapter.onOkCallback = WorkDialogCallback(7)
        mAdapter.onDeleteCallback = WorkDialogCallback(8)
        binding!!.imgList.adapter = mAdapter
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
        works.observe(viewLifecycleOwner, ObserverAdapter(12, WorkListUpdate(11, mAdapter, this)))

        works.observe(viewLifecycleOwner, ObserverAdapter(12, WorkListListener(this, 16)))

        activityResultLauncher = registerForActivityResult(c0(2), a_2(this, 19))

        setHasOptionsMenu(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
