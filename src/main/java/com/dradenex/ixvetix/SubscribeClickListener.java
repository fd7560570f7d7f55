/*
 * Click handler that opens SubscribeActivity from the clicked view's context. The code given at
 * construction picks a branch: code 2 does nothing beyond reading a constant, while 0, 1, 3 to 6
 * and any other value, negatives included, launch the same intent with no options bundle.
 */
package com.dradenex.ixvetix;

import android.content.Intent;
import android.view.View;

import com.dradenex.ixvetix.ui.purchase.SubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int clickAction;

    public SubscribeClickListener(final int clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(final View view) {
        // Only the value 2 avoids launching; a new code that should not open the screen needs its
        // own case, since default launches.
        switch (clickAction) {
            case 0: {
                int defaultZero = HomeActivity.DEFAULT_ZERO;
                // The intent sets no FLAG_ACTIVITY_NEW_TASK, so the launch relies on the view's
                // context being an activity context.
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            }
            case 1: {
                int defaultZero = HomeActivity.DEFAULT_ZERO;
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            }
            case 2: {
                int defaultValue = KnittingActivity.DEFAULT_VALUE;
                // Returns with no effect, so a click on a view built with code 2 is ignored.
                return;
            }
            case 3:
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            case 4:
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            case 5:
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            case 6:
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            default: {
                androidx.core.content.ContextCompat.startActivity(view.getContext(), new Intent(view.getContext(), SubscribeActivity.class), null);
                return;
            }
        }
    }
}
