package app.activity

import android.media.MediaPlayer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dradenex.ixvetix.activity.ShareVideoActivity

class VideoCompletionListener(private val activity: ShareVideoActivity) :
    MediaPlayer.OnCompletionListener {
    /**
     * Shows the play button again once playback reaches the end of the video.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        (activity.binding.playButton as AppCompatImageView).visibility = View.VISIBLE
    }
}
