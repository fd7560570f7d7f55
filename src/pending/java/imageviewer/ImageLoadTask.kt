/*
 * Applies a loaded file to a PreviewDialog on its handler thread, doing nothing if the dialog is
 * detached or has no context.
 */
package imageviewer

import android.net.Uri

import java.io.File

class ImageLoadTask(val mFragment: PreviewDialog, val mImage: File, val mType: Int) : Runnable {

    override fun run() {
        when (mType) {
            0 -> if (!mFragment.isDetached && mFragment.context != null) {
                // Type 0 shows the file directly only when a thumbnail is set, then reloads the
                // preview at the file's measured size with an empty url.
                if (mFragment.thumbnail != null) {
                    mFragment.imageView!!.setImageURI(Uri.fromFile(mImage))
                }
                val r = mFragment.measureImage(mImage)
                mFragment.loadPreview(r[0], r[1], "", false)
            }
            else -> if (!mFragment.isDetached && mFragment.context != null) {
                // Any other type only applies the image, with no reload.
                PreviewDialog.applyImage(mFragment, mImage)
            }
        }
    }
}
