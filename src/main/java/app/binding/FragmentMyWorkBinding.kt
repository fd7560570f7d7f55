package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of fragment_my_work: the work list, its header text and the view shown while the
 * list is empty.
 */
class FragmentMyWorkBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val imgList: RecyclerView,
    @JvmField val textView: TextView,
    @JvmField val emptyView: View
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyWorkBinding {
            val root = inflater.inflate(R.layout.fragment_my_work, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentMyWorkBinding {
            var id = R.id.img_list
            val imgList = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
            if (imgList != null) {
                id = R.id.textView
                val textView = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (textView != null) {
                    id = R.id.empty_view
                    val emptyView = ViewBindings.findChildViewById<View>(rootView, id)
                    if (emptyView != null) {
                        return FragmentMyWorkBinding(rootView as FrameLayout, imgList, textView, emptyView)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
