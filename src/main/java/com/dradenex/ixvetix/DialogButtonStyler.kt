/*
 * Styles an AlertDialog's buttons when it is shown, and kind picks which types owner and host are
 * cast to. Kind 0 colors and bolds both buttons of a home dialog. Kind 1 hands the positive button
 * to a BeansState, which keeps it as confirmButton and gets its text, visibility and click
 * handling set. Other kinds bold and color the positive button of a transactions dialog. A cast
 * throws if owner or host does not match the kind.
 */
package com.dradenex.ixvetix

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.dialog.BeansState
import app.ui.dialog.ClickDispatcher
import kotlin.jvm.internal.Ref
import app.purchase.TransactionsDialog

class DialogButtonStyler(
    private val kind: Int,
    private val owner: Any,
    private val host: Any
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val dialog = owner as AlertDialog
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(host as HomeActivity, R.color.blue))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT_BOLD)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            }
            1 -> {
                // The dialog is read through the Ref box, so element must be assigned before the
                // dialog is shown.
                val button = (host as Ref.ObjectRef<AlertDialog>).element.getButton(DialogInterface.BUTTON_POSITIVE)
                val fragment = owner as BeansState
                fragment.confirmButton = button
                fragment.confirmButton?.setTypeface(Typeface.DEFAULT_BOLD)
                fragment.confirmButton?.setTextColor(fragment.resources.getColor(R.color.normal_button_text))
                val isEmpty = fragment.isEmptyBalance()
                val isLocked = fragment.isLocked()
                // The button stays visible when the state is loaded, or when the balance is empty
                // or locked so that the text set below explains why; for example, not loaded, a
                // balance present and unlocked gives GONE.
                fragment.confirmButton?.visibility = if (fragment.isLoaded || isEmpty || isLocked) View.VISIBLE else View.GONE
                // When the balance is both empty and locked, the empty message wins.
                if (isEmpty) {
                    fragment.confirmButton?.setText(R.string.work_cost_empty)
                } else if (isLocked) {
                    fragment.confirmButton?.setText(R.string.work_cost_locked)
                }
                fragment.confirmButton?.setOnClickListener(ClickDispatcher(0, fragment))
            }
            else -> {
                val box = owner as Ref.ObjectRef<AlertDialog>
                box.element.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor((host as TransactionsDialog).resources.getColor(R.color.normal_button_text))
                box.element.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }
}
