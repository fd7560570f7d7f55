package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.R
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.tabs.TabLayout

/**
 * One class in several roles, chosen by the constructor:
 * - popup menu (context, anchor[, gravity, style]): [menu] is the popup's menu, and [listener] (also
 *   [itemClickListener], [setMenuItemClickListener]) receives the item clicks; the callers show the
 *   menu themselves through a MenuPopupHelper built on [menu];
 * - view binding of the level picker (dialog_game_level): [root], [recyclerView], [tabLayout],
 *   [toggleGroup];
 * - view binding of the eraser settings: [root], [toggleGroup], [sOpacityVal], [sHardnessVal].
 */
class PopupMenuHelper private constructor(
    private val popup: PopupMenu?,
    private val rootView: View?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) {

    constructor(context: Context, anchor: View) : this(PopupMenu(context, anchor), null, null, null, null)

    constructor(context: Context, anchor: View, gravity: Int, style: Int) :
        this(PopupMenu(context, anchor, gravity, 0, style), null, null, null, null)

    /** Eraser settings binding. */
    constructor(root: LinearLayout, toggleGroup: View, opacityBar: View, hardnessBar: View) :
        this(null, root, toggleGroup, opacityBar, hardnessBar)

    val menu: Menu get() = popup!!.menu

    var listener: PopupMenu.OnMenuItemClickListener? = null
        set(value) {
            field = value
            popup!!.setOnMenuItemClickListener(value)
        }

    var itemClickListener: PopupMenu.OnMenuItemClickListener?
        get() = listener
        set(value) { listener = value }

    fun setMenuItemClickListener(value: PopupMenu.OnMenuItemClickListener?) {
        listener = value
    }

    val root: View get() = rootView!!

    val recyclerView: RecyclerView get() = first as RecyclerView

    val tabLayout: TabLayout get() = second as TabLayout

    val toggleGroup: MaterialButtonToggleGroup
        get() = (if (first is MaterialButtonToggleGroup) first else third) as MaterialButtonToggleGroup

    val sOpacityVal: Any? get() = second

    val sHardnessVal: Any? get() = third

    companion object {
        /** Level picker binding. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PopupMenuHelper {
            val view = inflater.inflate(R.layout.dialog_game_level, null, false)
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return PopupMenuHelper(
                null, view,
                required<RecyclerView>(R.id.recyclerView),
                required<TabLayout>(R.id.tabLayout),
                required<MaterialButtonToggleGroup>(R.id.toggleGroup)
            )
        }
    }
}
