package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view's bottom by the system bar height so it clears the navigation bar: kind 7 the
 * category list, 8 the free pictures ad container, 9 the picture list root, 11 and 12 the share
 * screens' ad containers. The insets are returned unconsumed so child views still receive them.
 */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
        return insets
    }
}
