// Old-generation dialog callbacks (written for the old screens): each screen overrides the ones its dialogs call.
package com.dradenex.ixvetix.g;

public interface DialogCallback {
    /** Confirm dialog: save with a free import. */
    default void onSaveNow() {
    }

    /** Confirm dialog: save for coins. */
    default void onQuotaCheck() {
    }

    default void showPurchaseDialog() {
    }

    default void showBuyDialog() {
    }

    /** Group info dialog: buy the group. */
    default void onBuyClick() {
    }

    default void onPriceChanged(int price) {
    }

    default void onDialogClosed() {
    }

    default void openSubscribe() {
    }

    default void showErrorDialog(int msgId) {
    }

    default void onItemSelected(int position, String item) {
    }
}
