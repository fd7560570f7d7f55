// Old-generation purchase helper (written for the old screens): opens the app's bean store or subscription screen.
package com.dradenex.ixvetix.f;

import android.app.Activity;
import android.content.Intent;

import com.dradenex.ixvetix.ui.purchase.PurchaseActivity;
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity;

public class PaymentHelper {

    public interface BillingCallback {
        default void onPurchased(int result) {
        }

        default void onPaymentInfo(int code, String desc) {
        }
    }

    private Activity activity;
    private BillingCallback callback;

    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(BillingCallback callback) {
        this.callback = callback;
    }

    /** Opens the bean store; purchases are made and verified there. */
    public void buyCoins() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, PurchaseActivity.class));
        }
    }

    /** Opens the subscription screen; the subscription is verified there. */
    public void subscribe() {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, SubscribeActivity.class), 782);
        }
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
