// Old-generation coin dialogs (written for the old screens): the reward notice shown after a rate or tip prompt.
package com.dradenex.ixvetix.d;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dradenex.ixvetix.R;

public class CoinDialog {

    public static class CoinsRewardDialog {
        private final Context context;

        public CoinsRewardDialog(Context context) {
            this.context = context;
        }

        public AlertDialog show() {
            return new AlertDialog.Builder(context)
                    .setMessage(R.string.old_coins_reward)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
