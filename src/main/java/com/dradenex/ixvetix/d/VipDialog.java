// Old-generation VIP dialog (written for the old screens): offers the subscription first, coins second.
package com.dradenex.ixvetix.d;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.f.PaymentHelper;

public class VipDialog {

    private final Context context;
    /**
     * Every button calls this helper without a null check, so it must be non-null.
     */
    private final PaymentHelper paymentHelper;

    public VipDialog(Context context, PaymentHelper paymentHelper) {
        this.context = context;
        this.paymentHelper = paymentHelper;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.old_vip_message);
        // The subscription is the positive choice here, while coins sit on the neutral button.
        builder.setPositiveButton(R.string.old_subscribe, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                paymentHelper.subscribe();
            }
        });
        builder.setNeutralButton(R.string.old_get_coins, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                paymentHelper.buyCoins();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        // Each call builds and shows a new dialog; only the returned instance can dismiss it.
        return builder.show();
    }
}
