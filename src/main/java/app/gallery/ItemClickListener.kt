/*
 * Forwards a view click to an item callback held by the view holder, with kind choosing the
 * callback and how the stored arguments are cast.
 */
package app.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemActionBase
import app.model2.UserPicture
import com.dradenex.ixvetix.model.Group

class ItemClickListener(
    val vh: RecyclerView.ViewHolder,
    val pendingItem: Any?,
    val itemPosition: Int,
    val selfRef: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val item = selfRef
                (vh as UserPicturesAdapter).itemClick
                    .invoke(view, (pendingItem as UserPicture), itemPosition, item as Boolean)
                return
            }
        }
        // Any kind other than 0 reaches this point, so the pending item must be an ItemActionBase
        // and selfRef a Group, or the casts throw.
        val cat = (pendingItem as ItemActionBase).img
        (vh as GroupAdapterHolder).itemClick.invoke(cat, itemPosition, selfRef as Group)
        return
    }
}
