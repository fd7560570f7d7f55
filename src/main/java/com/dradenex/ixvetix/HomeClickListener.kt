/*
 * Dispatches home-screen clicks by kind to sign-in, the beans purchase dialog, the transactions
 * dialog or back navigation.
 */
package com.dradenex.ixvetix

import android.os.Bundle
import android.view.View
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import com.google.firebase.auth.FirebaseAuth
import app.purchase.TransactionsDialog

class HomeClickListener(
    private val activity: HomeActivity,
    private val kind: Int
) : View.OnClickListener {
    /**
     * kind 0 starts sign-in only when no Firebase user exists, 1 opens the beans purchase, 2 opens
     * transactions, and any other value calls navController.navigateUp().
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (FirebaseAuth.getInstance().currentUser == null) {
                    activity.startSignIn()
                }
            }
            1 -> {
                val dialog = PurchaseBeansDialog()
                val args = Bundle()
                // The arguments are attached before show, because a fragment's arguments cannot be
                // replaced once it is added and its state is saved.
                args.putBoolean("NotEnoughBeans", false)
                dialog.arguments = args
                dialog.show(activity.supportFragmentManager, "PurchaseBeansDialog")
            }
            2 -> {
                // This dialog shares the PurchaseBeansDialog tag with kind 1, so a lookup by that
                // tag can find either dialog.
                TransactionsDialog().show(activity.supportFragmentManager, "PurchaseBeansDialog")
            }
            else -> activity.navController.navigateUp()
        }
    }
}
