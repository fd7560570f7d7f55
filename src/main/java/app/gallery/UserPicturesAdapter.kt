/*
 * A view holder for a user picture card that keeps the card binding, the view model and two
 * callbacks: itemClick takes the view, picture, position and imported flag, and itemMoreClick
 * takes the view, picture and a counter.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseCardBinding
import app.model2.UserPicture
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel
import android.view.View

class UserPicturesAdapter(
    val binding: BaseCardBinding,
    val viewModel: UserPicturesViewModel,
    val itemClick: (v: View, picture:UserPicture, pos:Int, imported:Boolean) -> Unit,
    val itemMoreClick: (v: View, picture:UserPicture, counter:Int) -> Unit
): RecyclerView.ViewHolder(binding.root)
