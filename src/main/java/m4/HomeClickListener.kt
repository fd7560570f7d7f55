package m4

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.dradenex.ixvetix.ui.mywork.MyWorkActivity

/**
 * The two buttons of the old home page: kind 0 opens the works in progress, kind 1 the finished
 * works (MyWorkActivity's "finish" extra).
 */
class HomeClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(fragment.requireContext(), MyWorkActivity::class.java)
        intent.putExtra("finish", kind == 1)
        fragment.startActivity(intent)
    }
}
