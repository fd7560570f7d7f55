// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which the Maven registry does not serve. A consent form; the app only uses its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
