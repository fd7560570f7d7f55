package palette

import android.view.View
import app.home.HomeSectionViewHolder

/**
 * Click on a list row bound at [position]. Kind 3: an album page of the old home screen; its
 * callback is the screen's (View, position) handler (EventDispatcher kind 8), so it gets the
 * clicked view and the position.
 */
class ClickActionListener(val position: Int, val kind: Int, val holder: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        val callback = (holder as HomeSectionViewHolder).clickCallback as (Any?, Any?) -> Any?
        callback(v, position)
    }
}
