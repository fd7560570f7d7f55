package app.brush

import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton

/** Views of the export dialog: root, "free xN / subscribe" button and "save image" button. */
class FreeTimesBinding(
    val root: LinearLayout,
    val useFreeTimes: MaterialButton,
    val saveImage: MaterialButton,
    val kind: Int,
)
