/*
 * Fills the name field with the activity's imagePath and, when an output URI exists, queues a Coil
 * load of it into the preview image.
 */
package app.activity

import coil.imageLoader
import coil.request.ImageRequest
import com.dradenex.ixvetix.activity.PreviewActivity

class PreviewViewBinder(private val activity: PreviewActivity) {

    fun bind() {
        activity.binding.nameInput.setText(activity.imagePath)
        val uri = activity.outputUri
        // With no output URI, the preview image is left unchanged.
        if (uri != null) {
            val target = activity.binding.previewImage
            target.context.imageLoader.enqueue(ImageRequest.Builder(target.context).data(uri).target(target).build())
        }
    }
}
