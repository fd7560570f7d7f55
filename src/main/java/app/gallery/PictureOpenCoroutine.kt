/*
 * Runs on the main dispatcher after PictureCheckCoroutine has filled the count reference, and
 * either shows a fragment dialog or starts an activity depending on that count.
 */
package app.gallery

import android.content.Intent
import android.view.View
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import app.ui.dialog.NewWorkDialog
import kotlin.jvm.internal.Ref

fun PictureOpenCoroutine(
    pageCountRef: Ref.IntRef,
    picture: Picture,
    activity: PictureListActivity,
    view: View
) {
    val pageCount = pageCountRef.element
    // A positive count goes through the dialog; otherwise knitting starts directly
    if (pageCount > 0) {
        val dialog = NewWorkDialog(picture.absoluteSrcPath)
        dialog.show(activity.getSupportFragmentManager(), "NewWorkDialog")
    } else {
        // A zero or negative count lands here: the picture's source path goes in as "imgPath" with
        // "new" set to true, and the activity is started from the clicked view's context.
        val intent =
            Intent(view.getContext(), KnittingActivity::class.java)
                .putExtra("imgPath", picture.absoluteSrcPath)
                .putExtra("new", true)
        view.getContext().startActivity(intent)
    }
}
