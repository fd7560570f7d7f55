package com.dradenex.ixvetix.ui.gallery

import android.view.View

/**
 * Observer of a group's unlock flag (store key group_<id>) on its picture list: an unlocked
 * group opens pictures on tap and hides the unlock bar, as does a free one (price 0).
 */
class GroupStateCallback(private val activity: PictureListActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val unlocked = value == true
        activity.skipFirstFocus = unlocked || activity.price == 0
        activity.binding.unlockBar.visibility =
            if (unlocked || activity.price == 0) View.GONE else View.VISIBLE
        return Unit
    }
}
