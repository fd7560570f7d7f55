/*
 * Handles clicks on items of a PixelArtworkListFragment list: mode 0 opens the artwork in
 * CanvasActivity and any other mode shows a popup menu for it. The three arguments are cast to the
 * clicked View, the PixelArtwork and an Int, and each call returns Unit.
 */
package app.brush

import android.content.Intent
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import app.callbacks.MultiCallback
import app.model2.PixelArtwork
import app.ui.PopupMenuHelper
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.fragments.PixelArtworkListFragment

class WorkClickHandler(
    val fragment: PixelArtworkListFragment,
    val mode: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (mode) {
        0 -> {
            p1 as View
            val work = p2 as PixelArtwork
            p3 as Int
            // The canvas receives the artwork's id, width and height as the extras wid, width and
            // height.
            val intent: Intent = Intent(fragment.activity, CanvasActivity::class.java)
            intent.putExtra("wid", work.id)
            intent.putExtra("width", work.width)
            intent.putExtra("height", work.height)
            fragment.requireActivity().startActivity(intent)
            Unit
        }
        else -> {
            val view = p1 as View
            val work = p2 as PixelArtwork
            p3 as Int
            val popupMenuHelper = PopupMenuHelper(fragment.requireContext(), view)
            val menu = popupMenuHelper.menu as MenuBuilder
            val popupPresenter = MenuPopupHelper(
                fragment.requireContext(),
                menu,
                view
            )
            val inflater: MenuInflater = MenuInflater(fragment.context)
            inflater.inflate(2131623949, menu)
            // MenuPopupHelper presents the menu built through PopupMenuHelper so its icons can be
            // forced visible; the MultiCallback listener carries the clicked work to the chosen
            // menu action.
            popupPresenter.setForceShowIcon(true)
            popupMenuHelper.listener = MultiCallback(1, fragment, work)
            popupPresenter.show()
            Unit
        }
    }
}
