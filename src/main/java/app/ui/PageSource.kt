package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dradenex.ixvetix.R

/**
 * One class in several roles, chosen by kind:
 * - 6: the page listener PixelEditorDialog hands its pages: first = the dialog, second = the
 *   edited colour's position;
 * - 17: view binding of the stitch guide (DemoViewDialogFragment): first = root, second = the
 *   DemoView ([content]);
 * - 18: the Hilt components a view-model factory reads: first = singleton, second = retained;
 * - 0 ([inflate]): view binding of the fill tool panel (PixelEditorFragment): first = root,
 *   second = [btnEraser], third = [btnPaintBucket].
 */
class PageSource private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : ViewBinding {

    constructor(kind: Int, first: Any?, second: Any?) : this(kind, first, second, null)

    val content: Any? get() = second

    val rootView: View get() = first as View

    val btnEraser: View get() = second as View

    val btnPaintBucket: View get() = third as View

    override fun getRoot(): View = first as View

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageSource {
            val view = inflater.inflate(R.layout.fragment_fill_tool, parent, false)
            if (attachToParent) parent?.addView(view)
            fun required(id: Int): View = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return PageSource(0, view, required(R.id.btnEraser), required(R.id.btnPaintBucket))
        }
    }
}
