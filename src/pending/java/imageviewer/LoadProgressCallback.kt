/*
 * Load listener for a PreviewDialog whose type decides how a result is handled. Start and progress
 * events both post a task that only reveals the loading frame. On success, type 0 posts a
 * DeferredAction that carries the refresh flag, and any other type posts ImageLoadTask type 1.
 */
package imageviewer

import imageloader.ImageLoadListener

import java.io.File

class LoadProgressCallback(
    val mFragment: PreviewDialog,
    val mRefresh: Boolean,
    val mType: Int
) : ImageLoadListener() {
    override fun onProgress(progress: Int) {
        mFragment.handler.post(DelayedViewTask(mFragment, progress))
    }

    override fun onStart() {
        mFragment.handler.post(DelayedViewTask(mFragment, 1, 0))
    }

    override fun onError(exception: Exception?) {
        when (mType) {
            // Unlike the other events, an error is passed to finishLoading at once without going
            // through the handler, and type 0 always reports false whatever the refresh flag
            // holds.
            0 -> PreviewDialog.finishLoading(mFragment, false)
            else -> PreviewDialog.finishLoading(mFragment, mRefresh)
        }
    }

    override fun onSuccess(image: File) {
        when (mType) {
            0 -> mFragment.handler.post(
                DeferredAction(mFragment, image, mRefresh)
            )
            else -> mFragment.handler.post(ImageLoadTask(mFragment, image, 1))
        }
    }
}
