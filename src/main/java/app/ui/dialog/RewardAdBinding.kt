package app.ui.dialog
// Views of the rewarded-ad countdown dialog: root, reward label, close action and countdown text.

import android.widget.LinearLayout
import android.widget.TextView

class RewardAdBinding(
    val root: LinearLayout,
    val primary: TextView,
    val action: TextView,
    val secondary: TextView,
)
