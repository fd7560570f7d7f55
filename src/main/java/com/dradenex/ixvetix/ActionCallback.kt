package com.dradenex.ixvetix

import com.dradenex.ixvetix.ui.mywork.MyWorkFragment

/**
 * A confirmed prompt's action. Kind 3: the user agreed to the storage-permission rationale in the
 * work menu (MultiCallback); the finished image at [extra] is kept for the permission result and
 * the permission is requested.
 */
class ActionCallback(val kind: Int, val target: Any?, val extra: Any?) : () -> Unit {
    override fun invoke() {
        val fragment = target as MyWorkFragment
        fragment.imagePath = extra as String
        fragment.activityResultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
    }
}
