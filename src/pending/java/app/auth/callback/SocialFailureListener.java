/*
 * Sends a failure to one of two static SocialProviderResponseHandler methods, selected by an
 * integer, passing the stored handler and the exception.
 */
package app.auth.callback;

import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;

public final class SocialFailureListener implements OnFailureListener {
    public final int selector;
    public final SocialProviderResponseHandler handler;

    public SocialFailureListener(SocialProviderResponseHandler responseHandler, int selector) {
        this.selector = selector;
        this.handler = responseHandler;
    }

    @Override
    public final void onFailure(Exception e) {
        // Selector 0 picks the first method; every other value, negatives included, picks the
        // second.
        switch (this.selector) {
            case 0: {
                SocialProviderResponseHandler.c(this.handler, e);
                break;
            }
            default: {
                SocialProviderResponseHandler.f(this.handler, e);
            }
        }
    }
}
