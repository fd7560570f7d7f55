/*
 * A view holder that binds one picture to its preview layout: the image path, a title taken from
 * the work path, and a click handler built from code 12, this holder and the picture. It then
 * flushes the bindings at once, so the row shows these values before it is drawn.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewBase
import app.ui.listeners.ClickHandler
import com.dradenex.ixvetix.model.Picture

class PictureAdapter(val binding: PreviewBase, val clickCallback: (Any?, Any?) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bindPicture(picture: Picture) {
        binding.apply {
            imgSrc = picture.absoluteSrcPath
            setTitle(picture.workPath)
            setClickListener(ClickHandler(12, this@PictureAdapter, picture))
            executePendingBindings()
        }

    }
}
