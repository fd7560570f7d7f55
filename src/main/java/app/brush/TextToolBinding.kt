package app.brush

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import com.dradenex.pixelart.colorpick.ColorBallView
import com.google.android.material.textfield.TextInputEditText

/** Views of the text tool panel (layout 2131492996): root, colour ball, text, font list, opacity bar. */
class TextToolBinding(
    val primary: LinearLayout,
    val secondary: ColorBallView,
    val tertiary: TextInputEditText,
    val quaternary: RecyclerView,
    val extra: AppCompatSeekBar,
    val kind: Int,
)
