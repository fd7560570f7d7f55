/*
 * Reacts to a consent form being dismissed by starting ad setup on the shared app object. The
 * action code picks a branch, yet both branches end in KnittingApp.instance.initAdsInBackground(),
 * and the FormError is never read, so a dismissal that carries an error still starts ads.
 */
package com.dradenex.ixvetix;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int action;

    public ConsentDismissListener(final int action) {
        this.action = action;
    }
    
    @Override
    public final void onConsentFormDismissed(final FormError formError) {
        switch (action) {
            case 0 : {
                int defaultZero = HomeActivity.DEFAULT_ZERO;
                KnittingApp app = KnittingApp.instance;
                app.initAdsInBackground();
                return;
            }
            default : {
                int defaultValue = MainActivity.DEFAULT_VALUE;
                KnittingApp app = KnittingApp.instance;
                app.initAdsInBackground();
                return;
            }
        }
    }
}
