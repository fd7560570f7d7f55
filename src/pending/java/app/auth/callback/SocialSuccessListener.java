/*
 * Passes a Task success result, with a stored handler and IdpResponse, to one of two static
 * SocialProviderResponseHandler methods chosen by the selector.
 */
package app.auth.callback;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

import java.util.List;

public final class SocialSuccessListener implements OnSuccessListener {
    public final int selector;
    public final SocialProviderResponseHandler handler;
    public final IdpResponse response;

    public SocialSuccessListener(SocialProviderResponseHandler handler, IdpResponse response, int selector) {
        this.selector = selector;
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.selector) {
            case 0: {
                // Selector 0 expects the result to be a List; any other selector expects an
                // AuthResult, and a mismatched result type throws ClassCastException.
                SocialProviderResponseHandler.a(this.handler, this.response, (List) object);
                break;
            }
            default: {
                SocialProviderResponseHandler.d(this.handler, this.response, (AuthResult) object);
            }
        }
    }
}
