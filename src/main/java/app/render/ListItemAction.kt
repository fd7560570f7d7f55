package app.render

import android.content.Intent
import android.view.View
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment

/**
 * Row click of a work list. Kind 2 (my works: first = the list shown, second = MyWorkFragment)
 * reopens the clicked work in the stitching screen, as the work-list dialog does.
 */
class ListItemAction(val kind: Int, val first: Any?, val second: Any?) : (View, Any, Int) -> Any? {
    override fun invoke(view: View, item: Any, position: Int): Any? {
        if (kind == 2) {
            val work = item as Work
            val fragment = second as MyWorkFragment
            val intent = Intent(fragment.requireContext(), KnittingActivity::class.java)
            intent.putExtra("imgPath", work.picPath)
            intent.putExtra("wid", work.wid)
            fragment.startActivity(intent)
        }
        return Unit
    }
}
