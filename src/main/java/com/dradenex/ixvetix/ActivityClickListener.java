/*
 * Click listener that calls MainActivity.handleClick when its target is null and does nothing when
 * a target is set, whatever the kind.
 */
package com.dradenex.ixvetix;

import android.view.View;
import app.model2.InviteInfo2;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * kind picks the branch in onClick: 0 takes the first case, any other value the default case.
     */
    public final int kind;
    public final InviteInfo2 target;
    public final MainActivity activity;

    public ActivityClickListener(InviteInfo2 target, MainActivity activity, int kind) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                if (target == null) {
                    activity.handleClick();
                }
                return;
            }
            default: {
                if (target == null) {
                    activity.handleClick();
                }
                return;
            }
        }
    }
}
