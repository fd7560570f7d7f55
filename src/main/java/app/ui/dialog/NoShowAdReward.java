/*
 * RewardItem that always reports the same type label and a fixed amount of 200.
 */
package app.ui.dialog;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class NoShowAdReward implements RewardItem {
    @Override
    public final String getType() {
        return "NoShowAdRewardItem";
    }

    @Override
    public final int getAmount() {
        return 200;
    }
}
