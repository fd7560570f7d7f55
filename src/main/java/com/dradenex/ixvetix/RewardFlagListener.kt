/*
 * Marks the shared BooleanRef true when the user earns a reward, so the code that showed the ad
 * can check the flag afterwards. Both kinds do the same thing, and the reward item is ignored.
 */
package com.dradenex.ixvetix

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

class RewardFlagListener constructor(flag: Ref.BooleanRef, kind: Int) : OnUserEarnedRewardListener {

    val flag: Ref.BooleanRef = flag
    val kind: Int = kind

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        when (kind) {
            0 -> {
                this.flag.element = true
            }
            else -> {
                this.flag.element = true
            }
        }
    }

}
