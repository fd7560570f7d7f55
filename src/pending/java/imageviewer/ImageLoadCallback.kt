/*
 * Moves load results onto the dialog's handler: an error posts type 3 to reload the preview at
 * screen size, and a success posts ImageLoadTask type 0.
 */
package imageviewer

import imageloader.ImageLoadListener

import java.io.File

class ImageLoadCallback(val mFragment: PreviewDialog) : ImageLoadListener() {

    override fun onError(exception: Exception?) {
        mFragment.handler.post(DelayedViewTask(mFragment, 3, 0))
    }

    override fun onSuccess(image: File) {
        mFragment.handler.post(ImageLoadTask(mFragment, image, 0))
    }
}
