/*
 * Function object that returns a ViewParent's own parent, or null at the top of the hierarchy.
 */
package app.binding2

import android.view.ViewParent

object ViewParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(o: ViewParent): ViewParent? {
        return o.parent
    }
}
