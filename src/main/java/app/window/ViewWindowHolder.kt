package app.window

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Holds a view, the window it belongs to and a controller built from both.
 */
class ViewWindowHolder(
    val view: View,
    val window: Window?
) {
    /**
     * Controller created from [view] and [window]; null when there is no window.
     */
    val windowController = window?.let { window ->
        WindowInsetsControllerCompat(window, view)
    }
}
