package com.dradenex.ixvetix.ui.gallery

import android.view.View
import app.gallery.UnlockGroupDialog

/**
 * The unlock button of a picture list: offers the group for its price in beans.
 */
class PictureClickListener(
    private val groupId: Int,
    private val kind: Int,
    private val activity: PictureListActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing is shown when no group has this id.
        activity.viewModel.findGroupById(groupId)?.let { group ->
            UnlockGroupDialog(
                groupIndex = group.id,
                position = group.size,
                requiredBeans = group.price,
                title = group.coverPath(),
                subtitle = group.displayName(activity)
            ).show(activity.supportFragmentManager, "UnlockGroupDialog")
        }
    }
}
