package app.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.NewWorkDialog
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.dradenex.ixvetix.ui.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A tap on a home picture (kind 0: HomeFragment). Works already made from the picture are offered
 * in the NewWorkDialog; otherwise a new work starts in the knitting screen, as on the
 * free-pictures screen.
 */
class DownloadConfirmCallback(val fragment: HomeFragment, val kind: Int) : PictureClickListener {
    override fun onPictureClick(view: View, picture: Picture) {
        if (picture.id == 0) return
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val count = (fragment.viewModel.value as HomeViewModel).countCategoryItems(picture.absoluteSrcPath)
            withContext(Dispatchers.Main) {
                if (count > 0) {
                    NewWorkDialog(picture.absoluteSrcPath).show(fragment.childFragmentManager, "NewWorkDialog")
                } else {
                    view.context.startActivity(
                        Intent(view.context, KnittingActivity::class.java)
                            .putExtra("imgPath", picture.absoluteSrcPath)
                            .putExtra("new", true)
                    )
                }
            }
        }
    }
}
