/*
 * Picks how to open a user picture. With one or more existing works for its path, it shows a
 * new-work dialog for that path. With a count of zero or less, it starts the knitting activity
 * directly, passing the path in the imgPath extra.
 */
package app.gallery

import android.content.Intent
import android.view.View
import app.model2.UserPicture
import app.ui.dialog.NewWorkDialog
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment

fun openPicture(
    count: Int,
    picture: UserPicture,
    fragment: UserPicturesFragment,
    v: View,
) {
    if (count > 0) {
        //show dialog
        val dialog = NewWorkDialog(picture.source)
        dialog.show(fragment.childFragmentManager, "NewWorkDialog")
    } else {
        //open knitting activity
        val it = Intent(v.context, KnittingActivity::class.java)
        it.putExtra("imgPath", picture.source)
        v.context.startActivity(it)
    }
}
