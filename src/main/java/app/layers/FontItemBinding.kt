package app.layers

import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** Views of a font row of the text tool: root, card and the sample text drawn in that font. */
class FontItemBinding(
    val root: FrameLayout,
    val card: MaterialCardView,
    val text: MaterialTextView,
    val kind: Int,
)
