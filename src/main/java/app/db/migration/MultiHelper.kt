package app.db.migration

import android.view.View
import android.widget.LinearLayout

/**
 * View binding of a tool panel laid out as a LinearLayout with four child views (shape panel,
 * kind 9: colour ball, fill seek bar, size seek bar, shape tabs). The children are kept untyped;
 * callers cast them to the view types of their layout.
 */
class MultiHelper(
    val primary: LinearLayout,
    val secondary: View,
    val tertiary: View,
    val quaternary: View,
    val quinary: View,
    val kind: Int,
)
