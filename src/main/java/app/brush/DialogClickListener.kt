/*
 * Deletes an item once a dialog button is clicked, with mode choosing the item's type and the
 * screen that owns it. Each branch casts fragment and item to that screen's types, takes the
 * owning ViewModel and launches the delete in that ViewModel's coroutine scope on the IO
 * dispatcher.
 */
package app.brush

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.model2.PixelArtwork
import app.model2.UserPicture
import app.gallery.deletePicture
import app.brush.DeleteWorkCoroutine
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.dradenex.ixvetix.ui.mywork.MyWorkViewModel
import com.dradenex.pixelart.fragments.PixelArtworkListFragment
import com.dradenex.pixelart.fragments.PixelArtworkListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickListener(
    val fragment: Fragment,
    val item: Any?,
    val mode: Int,
) : DialogInterface.OnClickListener {

    /**
     * The casts throw ClassCastException when fragment or item does not match the types of the
     * chosen mode.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val viewModel = (fragment as PixelArtworkListFragment).viewModelLazy.value as PixelArtworkListViewModel
                val id = (item as PixelArtwork).id
                // Running in viewModelScope cancels the delete when the ViewModel is cleared, and
                // the IO dispatcher keeps it off the main thread.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = DeletePixelArtworkCoroutine(viewModel, id)
                )
            }
            1 -> {
                val viewModel = (fragment as UserPicturesFragment).viewModel as UserPicturesViewModel
                val picture = item as UserPicture
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { deletePicture(viewModel, picture) }
                )
            }
            else -> {
                // Any mode other than 0 and 1 deletes a Work; a null wid throws here, before any
                // coroutine starts.
                val wid = (item as Work).wid!!
                val myWorkViewModel = (fragment as MyWorkFragment).viewModel as MyWorkViewModel
                myWorkViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = DeleteWorkCoroutine(myWorkViewModel, wid)
                )
            }
        }
    }
}
