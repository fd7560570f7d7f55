/*
 * Looks up how many stored entries share the picture's source path, treating a null result as 0.
 * It then switches to Dispatchers.Main to run PictureOpenCoroutine2 with that count.
 */
package app.gallery

import android.util.Log
import android.view.View
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity
import com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ImportDialogCoroutine(val activity: FreePicturesActivity, val picture: Picture, val view: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The IntRef carries the count into the main-thread block that decides what to open.
        var countRef = Ref.IntRef()
        countRef.element = (activity.viewModelLazy.value as FreePicturesViewModel).knittingRepository.countByPicPath(picture.absoluteSrcPath) ?: 0
        Log.d("Knitting", "ImportDialog==================" + countRef.element)
        withContext(Dispatchers.Main, PictureOpenCoroutine2(countRef, picture, activity, view))
    }
}
