/*
 * Item click callback that accepts a picture click and does nothing.
 */
package app.gallery

import android.view.View
import app.model2.UserPicture

class NoOpItemClickHandler : (View, UserPicture, Int, Boolean) -> Unit {
    override fun invoke(view: View, item: UserPicture, position: Int, firstClick: Boolean) {}
}
