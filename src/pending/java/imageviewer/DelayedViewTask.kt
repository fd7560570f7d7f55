/*
 * Runnable posted to a PreviewDialog's handler: types 0, 1 and 2 all make the loading frame
 * visible if it is currently gone, and any other type reloads the preview at full screen size from
 * the current item's url. The marker byte is never read.
 */
package imageviewer

import android.view.View
import android.widget.FrameLayout

import app.util.AppHelper

class DelayedViewTask(val mFragment: PreviewDialog, val mType: Int, marker: Byte) : Runnable {

    // the progress value is not used: such a task only shows the loading frame
    constructor(fragment: PreviewDialog, progress: Int) : this(fragment, 2, 0)

    override fun run() {
        when (mType) {
            // The visibility check makes repeated posts harmless, and the detached and context
            // checks skip tasks that run after the dialog has gone.
            0 -> if (!mFragment.isDetached && mFragment.context != null && (mFragment.binding!!.loadingFrame as FrameLayout).visibility == View.GONE) {
                (mFragment.binding!!.loadingFrame as FrameLayout).visibility = View.VISIBLE
            }
            1 -> if (!mFragment.isDetached && mFragment.context != null && (mFragment.binding!!.loadingFrame as FrameLayout).visibility == View.GONE) {
                (mFragment.binding!!.loadingFrame as FrameLayout).visibility = View.VISIBLE
            }
            2 -> if (!mFragment.isDetached && mFragment.context != null && (mFragment.binding!!.loadingFrame as FrameLayout).visibility == View.GONE) {
                (mFragment.binding!!.loadingFrame as FrameLayout).visibility = View.VISIBLE
            }
            else -> if (!mFragment.isDetached && mFragment.context != null) {
                // The final true is the same flag that the other load paths pass for a refresh.
                mFragment.loadPreview(AppHelper.getScreenWidth(mFragment.context), AppHelper.getScreenHeight(mFragment.context), mFragment.currentItem().url, true)
            }
        }
    }
}
