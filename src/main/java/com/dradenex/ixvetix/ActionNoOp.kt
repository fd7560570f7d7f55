package com.dradenex.ixvetix

import android.view.View
import com.google.firebase.auth.FirebaseAuth

/**
 * The new home's drawer header buttons: [kind] 0 signs in, 1 signs out (and the header shows
 * nobody again).
 */
class ActionNoOp(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = view.context as? HomeActivity ?: return
        when (kind) {
            0 -> activity.startSignIn()
            else -> {
                FirebaseAuth.getInstance().signOut()
                KnittingApp.userId = null
                activity.viewModel.userLiveData.value = null
            }
        }
    }
}
