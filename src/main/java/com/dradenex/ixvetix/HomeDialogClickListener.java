/*
 * Handles a dialog button press for HomeActivity by starting sign-in. Neither the action code nor
 * the pressed button index n changes the outcome: every path calls startSignIn on the stored
 * activity.
 */
package com.dradenex.ixvetix;

import android.content.DialogInterface;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public HomeDialogClickListener(final HomeActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final HomeActivity activity = this.activity;
        switch (action) {
            case 0 : {
                int defaultZero = HomeActivity.DEFAULT_ZERO;
                activity.startSignIn();
                return;
            }
            default : {
                int defaultZero = HomeActivity.DEFAULT_ZERO;
                activity.startSignIn();
                return;
            }
        }
    }
}
