package app.brush

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child-view lookup used by the hand-written tool panel bindings. */
object ViewLookup {
    fun findChildById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
