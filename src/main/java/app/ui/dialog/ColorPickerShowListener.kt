/*
 * When the dialog is shown, styles its positive button from the view model's collectCards bitmask
 * and fills the fragment's recycler view with one CardItem per color flag. dialogRef must already
 * hold the shown AlertDialog and the fragment's binding must be non-null, since both are
 * force-unwrapped.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.jobs.JobUtils
import app.level.LevelIcons
import palette.MultiTypeListAdapter
import app.sharing.SchemeLambdaDispatcher
import com.dradenex.ixvetix.R
import kotlin.jvm.internal.Ref

class ColorPickerShowListener(
    val dialogRef: Ref.ObjectRef<AlertDialog?>,
    val fragment: CompletionDialog,
    val colorFlags: IntArray,
    val count: Int
) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Index -1 is DialogInterface.BUTTON_POSITIVE.
        val button = dialogRef.element!!.getButton(-1)
        button.setTypeface(Typeface.DEFAULT_BOLD)
        button.setEnabled(fragment.viewModel.collectCards >= JobUtils.flagCap(colorFlags.size) - 1)
        // When collectCards equals flagCap(size + 1) - 1, the button is hidden and the message
        // shows R.string.deal_max with count.
        if (fragment.viewModel.collectCards == JobUtils.flagCap(colorFlags.size + 1) - 1) {
            button.setVisibility(View.GONE)
            fragment.binding!!.messageText.setText(fragment.getString(R.string.deal_max, *arrayOf<Any?>(count)))
        }
        if (button.isEnabled) {
            button.setTextColor(
                fragment.getResources().getColor(R.color.knitting_text_color_accent)
            )
        } else {
            button.setTextColor(
                fragment.getResources().getColor(R.color.knitting_text_color_disable)
            )
        }
        button.setOnClickListener(SheetClickListener(fragment, 2))

        val actionDispatcher = SchemeLambdaDispatcher(29)
        val adapter = MultiTypeListAdapter(actionDispatcher)
        fragment.binding!!.recyclerView.setAdapter(adapter)

        val list = ArrayList<Any>()
        for (i in colorFlags.indices) {
            // Nine or fewer level sizes pick the compact labels; both label arrays need at least
            // colorFlags.size entries.
            val title = if (fragment.viewModel.levelSizes.size <= 9) LevelIcons.compactLabels[i]
            else LevelIcons.fullLabels[i]
            // With collectCards 5 and flag 4, 5 and 4 is 4, so the card is owned; with flag 2 the
            // result is 0 and it is not.
            val checked = (fragment.viewModel.collectCards and colorFlags[i]) != 0
            val item = CardItem()
            item.cardResId = title
            item.own = checked
            list.add(item)
        }
        adapter.submitList(list)
    }
}
