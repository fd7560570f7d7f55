package app.work

import android.view.View
import com.dradenex.ixvetix.model.Work

/**
 * Clicks of a work tile. kind 0 is the main listener on the corner badge and opens the work's
 * menu (itemMoreClick); any other kind is the tile itself and opens the work (itemClick).
 */
class WorkClickListener(
    val holder: WorkViewHolder,
    val work: Work,
    val position: Int,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> holder.itemMoreClick(v, work, position)
            else -> holder.itemClick(v, work, position)
        }
    }
}
