/*
 * Reacts to three home-screen LiveData streams, chosen by kind. Kind 0 shows a one-time reward
 * dialog naming the inviter. Kind 1 shows a bean reward dialog for a list of rewards. Any other
 * kind copies the signed-in Firebase user into the session tag and the view model. It returns Unit
 * so it fits a function-typed observer.
 */
package com.dradenex.ixvetix

import app.model2.InviteInfo2
import android.text.TextUtils
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import app.ui.dialog.RewardDialog

class HomeLiveDataObserver(
    private val activity: HomeActivity,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        if (kind == 0) {
            val recommended = o as Inviter?
            if (recommended != null && !TextUtils.isEmpty(recommended.uid)) {
                // loginDialogShown keeps later emissions from showing the inviter dialog again.
                if (!activity.loginDialogShown) {
                    activity.loginDialogShown = true
                    val dialog = RewardDialog(activity, 0)
                    dialog.showMessage(recommended.name)
                    dialog.listener = HomeDialogClickListener(activity, 1)
                    dialog.show()
                }
            }
        } else if (kind == 1) {
            val rewards = o as List<*>?
            if (rewards != null) {
                val dialog = RewardDialog(activity, 1)
                var text = activity.getString(R.string.reward_title)
                // With three rewards, reward_persons gets the first entry and the count 2; with
                // two, both entries are named; with one, that entry is appended; an empty list
                // adds no names but still shows a dialog.
                if (rewards.size > 2) {
                    val temp = activity.getString(R.string.reward_persons)
                    val persons = String.format(temp, rewards[0], rewards.size - 1)
                    text = "$text $persons"
                } else if (rewards.size == 2) {
                    val temp = activity.getString(R.string.reward_person2)
                    val persons = String.format(temp, rewards[0], rewards[1])
                    text = "$text $persons"
                } else if (rewards.size == 1) {
                    text = "$text ${rewards[0]}"
                }
                // The reward is 500 beans per entry, so three rewards show 1500 and an empty list
                // shows 0.
                dialog.showBeans(500 * rewards.size, text)
                dialog.show()
            }
        } else {
            val logged = o as Boolean
            if (logged) {
                val user = FirebaseAuth.getInstance().currentUser
                if (user != null) {
                    KnittingApp.sessionTag = user.uid
                    activity.viewModel.userInfo.value = InviteInfo2(user)
                    activity.viewModel.updateUserInfo(InviteInfo2(user))
                    Log.d("Knitting", "---------LoginSync-------${user.uid}  ${user.displayName}")
                }
            }
        }
        return kotlin.Unit
    }
}
