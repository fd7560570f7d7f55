package preview

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.VideoPreview

/**
 * Views of R.layout.activity_preview: the replay of the work, the avatar and the name shown on the
 * video, the video format radios, the music check box and the export button.
 */
class PreviewBinding(
    val root: View,
    val toolbar: Toolbar,
    val videoPreview: VideoPreview,
    val previewImage: ImageView,
    val nameInput: EditText,
    val radioGroup: RadioGroup,
    val checkBox: CheckBox,
    val exportButton: Button
) {
    /** The name field under the name the export reads it by. */
    val textInput: EditText get() = nameInput

    /** The preview view under the name the frame listener (EventDispatcher kind 2) invalidates. */
    val recyclerView: View get() = videoPreview

    companion object {
        fun inflate(inflater: LayoutInflater): PreviewBinding {
            val root = inflater.inflate(R.layout.activity_preview, null, false)
            return PreviewBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.video_preview),
                root.findViewById(R.id.preview_image),
                root.findViewById(R.id.name_input),
                root.findViewById(R.id.radio_group),
                root.findViewById(R.id.check_box),
                root.findViewById(R.id.export_button)
            )
        }
    }
}
