/*
 * When a full-screen ad closes and the shared rewardGranted flag is set, posts bonusPaintings to
 * the dialog's progressLiveData and logs an analytics event; otherwise closing the ad does
 * nothing.
 */
package app.ui.dialog

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.jvm.internal.Ref

class RewardAdCallback(private val rewardGranted: Ref.BooleanRef, private val fragment: CompletionDialog, private val bonusPaintings: Int) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        if (rewardGranted.element) {
            fragment.viewModel.progressLiveData.value = bonusPaintings
            Firebase.analytics.logEvent("get_collect_card_reward", null)
        }
    }
}
