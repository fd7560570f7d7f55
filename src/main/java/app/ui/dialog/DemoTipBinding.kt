package app.ui.dialog
// Views of the VIP demo tip (deco_icon_tip): root, the looping demo and the "unlock VIP" hint.

import android.widget.LinearLayout
import android.widget.TextView
import com.dradenex.ixvetix.ui.view.DemoView

class DemoTipBinding(
    val root: LinearLayout,
    val demoView: DemoView,
    val closeView: TextView,
    val kind: Int,
)
