/*
 * Holds the protect-thread dialog's views as fields so callers need no repeated lookups. bind()
 * builds one from an already inflated root. Every field is set once in the constructor and never
 * reassigned.
 */
package app.ui.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.DemoView

/**
 * Views of the protect-thread dialog (PurchaseBeansDialog2, layout dialog_protect_thread). The field
 * names are the ones the dialog and DialogStateObserver read.
 */
class ProtectThreadBinding(
    val root: LinearLayout,
    val titleView: TextView,
    val demoView: DemoView,
    val ownedView: TextView,
    val workInsertionAdapter: TextView,
    val workNetworkSrcStatement: TextView,
    val emptyBalanceStatement: TextView,
    val buyBeansBtn: TextView,
    val rewardAdBtn: TextView,
    val actionView: TextView,
    val userPictureImportedStatement: TextView,
    val closeView: View
) {
    companion object {
        /**
         * bind() casts the root to LinearLayout and resolves each child by id in constructor
         * order. A root of another type throws ClassCastException. An id missing from the layout
         * yields null, which the non-null constructor parameters reject with an exception.
         */
        @JvmStatic
        fun bind(view: View) = ProtectThreadBinding(
            view as LinearLayout,
            view.findViewById(R.id.titleView),
            view.findViewById(R.id.demoView),
            view.findViewById(R.id.ownedView),
            view.findViewById(R.id.workInsertionAdapter),
            view.findViewById(R.id.workNetworkSrcStatement),
            view.findViewById(R.id.emptyBalanceStatement),
            view.findViewById(R.id.buyBeansBtn),
            view.findViewById(R.id.rewardAdBtn),
            view.findViewById(R.id.actionView),
            view.findViewById(R.id.userPictureImportedStatement),
            view.findViewById(R.id.closeView)
        )
    }
}
