package com.dradenex.ixvetix.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dradenex.ixvetix.R

/**
 * Navigation actions leaving the home page, in the form the safe-args plugin generates.
 */
class HomeFragmentDirections private constructor() {

    /** Opens the picture list of a category: its title, price in coins and picture ids. */
    class ActionHomeFragmentToGalleryListFragment(
        var title: String?,
        var coins: Int,
        var dailyFree: Boolean,
        var ids: IntArray? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_HomeFragment_to_GalleryListFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("title", title)
                putInt("coins", coins)
                putBoolean("dailyFree", dailyFree)
                putIntArray("ids", ids)
            }
    }

    /** Opens the editor on the picture file at filePath. */
    class ActionHomeFragmentToMonoEditorFragment(var filePath: String? = null) : NavDirections {
        override val actionId: Int = R.id.action_HomeFragment_to_MonoEditorFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("filePath", filePath)
            }
    }

    companion object {
        fun actionHomeFragmentToGalleryListFragment(
            title: String?,
            coins: Int,
            dailyFree: Boolean,
            ids: IntArray? = null
        ): ActionHomeFragmentToGalleryListFragment =
            ActionHomeFragmentToGalleryListFragment(title, coins, dailyFree, ids)

        fun actionHomeFragmentToMonoEditorFragment(): ActionHomeFragmentToMonoEditorFragment =
            ActionHomeFragmentToMonoEditorFragment()
    }
}
