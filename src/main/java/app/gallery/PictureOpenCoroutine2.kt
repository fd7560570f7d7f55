/*
 * Given the count found by ImportDialogCoroutine, a positive count shows a NewWorkDialog for the
 * picture's path. Zero or less starts KnittingActivity with the path under the "imgPath" extra.
 */
package app.gallery

import android.content.Intent
import android.view.View
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity
import app.ui.dialog.NewWorkDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class PictureOpenCoroutine2(val countRef: Ref.IntRef, val picture: Picture, val activity: FreePicturesActivity, val view: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (countRef.element > 0) {
            var dialog = NewWorkDialog(picture.absoluteSrcPath)
            dialog.show(activity.supportFragmentManager, "NewWorkDialog")
        }
        else {
            // The activity is started from the clicked view's context, not from the activity
            // field.
            var intent = Intent(view.context, KnittingActivity::class.java)
            intent.putExtra("imgPath", picture.absoluteSrcPath)
            view.context.startActivity(intent)
        }
    }
}
