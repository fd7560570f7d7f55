/*
 * A function object that applies one observed value to a PurchaseBeansDialog2 binding, with
 * caseIndex choosing which. Index 0 turns a bean balance into either the held-count statement or
 * the empty-balance statement. Index 1 writes the balance with comma grouping, and any other index
 * enables a view from a Boolean. Every branch returns Unit and requires both a non-null value and
 * a live binding.
 */
package app.ui.dialog

import android.view.View
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.R

class DialogStateObserver (val fragment: PurchaseBeansDialog2,
    val caseIndex: Int) : (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        when (caseIndex) {
            0 -> {
            // A balance of 5 shows "x5" followed by the hold_beans_count_desc string; zero or a
            // negative balance shows the empty statement instead.
            val balance = o as Int?
            if (balance!! > 0) {
                fragment.binding!!.workNetworkSrcStatement.visibility = View.VISIBLE
                fragment.binding!!.emptyBalanceStatement.visibility = View.GONE
                fragment.binding!!.workNetworkSrcStatement.text =
                    "x" + balance + fragment.requireContext().resources.getString(R.string.hold_beans_count_desc)
            } else {
                fragment.binding!!.workNetworkSrcStatement.visibility = View.GONE
                fragment.binding!!.emptyBalanceStatement.visibility = View.VISIBLE
            }
            return Unit
        }

            1 -> {
            val balance = o as Int?
            fragment.binding!!.workInsertionAdapter.text =
                NavUiHelper.formatWithCommas(balance!!)
            return Unit
        }

            else -> {
            val vip = o as Boolean?
            fragment.binding!!.userPictureImportedStatement.isEnabled = vip!!
            return Unit
        }
        }
    }
}
