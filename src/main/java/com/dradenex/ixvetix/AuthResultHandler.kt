/*
 * Handles the results of several asynchronous sources on the main screen through one function
 * object, with kind choosing the handler. Kind 0 stores the signed-in Firebase user in the view
 * model and registers it. Kind 1 reads a pending dynamic link and saves the inviter only when
 * nobody is signed in. Kind 2 saves an open date. Kind 3 shows the inviter prompt once. Any other
 * kind shows a reward dialog built from a list. Every branch returns Unit.
 */
package com.dradenex.ixvetix

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.ui.dialog.RewardDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.InviteInfo2
import java.net.URLDecoder

class AuthResultHandler constructor(activity: MainActivity, kind: Int) : (Any?) -> Any {

    val activity: MainActivity = activity
    val kind: Int = kind

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // p1 must be a non-null Boolean. The current user is read only when p1 is true,
                // and nothing happens if no user is signed in.
                if (p1 as Boolean) {
                    FirebaseAuth.getInstance().currentUser?.also { fuser ->
                        KnittingApp.sessionTag = fuser.uid
                        activity.viewModel.userLiveData.value = InviteInfo2(fuser)
                        activity.viewModel.registerUser(InviteInfo2(fuser))
                        Log.d("Knitting", "---------LoginSync-------${fuser.uid}  ${fuser.displayName}")
                    }
                }
            }
            1 -> {
                val pendingData = p1 as PendingDynamicLinkData?
                val deepLink: Uri? = pendingData?.link
                Log.d("Knitting","deepLink==================${deepLink}")
                var name = ""
                // Both query parameters are optional. A missing uid leaves inviter empty, which
                // skips the save below, and a missing name leaves name empty. URLDecoder turns '+'
                // into a space and decodes percent escapes as UTF-8.
                val inviter: String = deepLink?.getQueryParameter("uid") ?: ""
                deepLink?.getQueryParameter("name")?.also {
                    name = URLDecoder.decode(it, "utf-8")
                }
                // The inviter is saved only for a visitor who is not signed in and only when the
                // link carried a uid. The save runs on the activity's lifecycleScope, so it is
                // cancelled with the activity.
                if (FirebaseAuth.getInstance().currentUser == null && !TextUtils.isEmpty(inviter)) {
                    activity.run {
                        lifecycleScope.launch(Dispatchers.IO) {
                            (SaveInviterCoroutine(this@run, inviter, name, null) as suspend CoroutineScope.() -> Unit)(this)
                        }
                    }
                }
            }
            2 -> {
                val openDate = p1 as Long?
                Log.d("Knitting","Tempo.now()===${System.currentTimeMillis()}===========${openDate}")
                // A null open date throws here, before the coroutine is launched.
                val longValue = openDate!!
                activity.viewModel.let { viewModel ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        (UpdateOpenDateCoroutine(viewModel, longValue, null) as suspend CoroutineScope.() -> Unit)(this)
                    }
                }
            }
            3 -> {
                val user = p1 as Inviter?
                if (user != null && !TextUtils.isEmpty(user.uid) && !activity.signInPromptShown) {
                    activity.signInPromptShown = true
                    val signInDialog = RewardDialog(activity, 0)

                    signInDialog.showMessage(user.name)

                    signInDialog.listener = MainActionListener(activity, 2)

                    signInDialog.show()
                }
            }
            else -> {
                var stageList = p1 as List<*>?
                if (stageList != null) {
                    val successDialog = RewardDialog(activity, 1)

                    var msg = activity.getString(R.string.reward_sign)
                    // The message depends on the list size. Three entries append the first item
                    // and 2 (the size minus one) through reward_stickers_msg. Two entries name
                    // both items, one entry appends it alone, and an empty list adds nothing.
                    if (stageList.size > 2) {
                        msg += " " + String.format(activity.getString(R.string.reward_stickers_msg), stageList[0], stageList.size - 1)
                    } else if (stageList.size == 2) {
                        msg += " " + String.format(activity.getString(R.string.reward_stickers), stageList[0], stageList[1])
                    } else if (stageList.size == 1) {
                        msg += " " + stageList[0]
                    }

                    // The beans grow with the list size: three entries give 1500, and an empty
                    // list gives 0.
                    successDialog.showBeans(500 * stageList.size, msg)

                    successDialog.show()
                }
            }
        }
        return Unit
    }
}
