/*
 * Forwards a failed Play services Task's exception to one of nine static handler methods, selected
 * by an integer fixed at construction. Only the handler object is captured; the exception arrives
 * from the Task. Because the handler is stored as Object, each branch casts it, so a selector
 * paired with the wrong handler class throws ClassCastException when the failure is delivered.
 */
package app.auth.callback;

import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;
import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler;
import com.firebase.ui.auth.data.remote.SignInKickstarter;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.firebase.ui.auth.viewmodel.email.EmailProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;

public final class AuthFailureListener implements OnFailureListener {
    public final int selector;
    public final Object handler;

    public AuthFailureListener(Object handler, int selector) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public final void onFailure(Exception e) {
        // Selectors 0 to 7 map to the listed handlers; every other value, negatives included,
        // reaches the DefaultTokenRefresher branch.
        switch (this.selector) {
            case 0: {
                LinkingSocialProviderResponseHandler.f((LinkingSocialProviderResponseHandler) handler, e);
                break;
            }
            case 1: {
                PhoneProviderResponseHandler.a((PhoneProviderResponseHandler) handler, e);
                break;
            }
            case 2: {
                // Here the handler is an activity instance, referenced by this listener for as
                // long as the listener is held.
                KickoffActivity.i((KickoffActivity) handler, e);
                break;
            }
            case 3: {
                AnonymousSignInHandler.a((AnonymousSignInHandler) handler, e);
                break;
            }
            case 4: {
                GenericIdpAnonymousUpgradeLinkingHandler.g((GenericIdpAnonymousUpgradeLinkingHandler) handler, e);
                break;
            }
            case 5: {
                SignInKickstarter.b((SignInKickstarter) handler, e);
                break;
            }
            case 6: {
                EmailLinkSignInHandler.g((EmailLinkSignInHandler) handler, e);
                break;
            }
            case 7: {
                EmailProviderResponseHandler.a((EmailProviderResponseHandler) handler,e);
                break;
            }
            default: {
                // Last branch of the switch, so control simply leaves it without a break.
                DefaultTokenRefresher.a((DefaultTokenRefresher) handler, e);
            }
        }
    }
}
