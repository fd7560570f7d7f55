package com.dradenex.ixvetix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model2.InviteInfo2
import coil.load

/**
 * Shows the signed-in user (or nobody) in the new home's drawer header, and which of the
 * sign-in and sign-out entries applies.
 */
class HomeHeaderUpdater(private val headerView: View?, private val activity: HomeActivity) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val info = value as InviteInfo2?
        val header = headerView ?: return Unit
        header.findViewById<TextView>(R.id.name)?.text = info?.name ?: activity.getText(R.string.account_name)
        header.findViewById<ImageView>(R.id.iconImage)?.load(info?.avatarUrl) {
            placeholder(R.drawable.account)
            error(R.drawable.account)
            fallback(R.drawable.account)
        }
        header.findViewById<View>(R.id.tv_menu_sign_in)?.visibility = if (info == null) View.VISIBLE else View.GONE
        header.findViewById<View>(R.id.tv_menu_sign_out)?.visibility = if (info == null) View.GONE else View.VISIBLE
        return Unit
    }
}
