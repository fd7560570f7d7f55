/*
 * Delivers a successful Play services Task result to one of eight static handler methods, chosen
 * by the selector given at construction. Each branch casts the captured payload and the result to
 * the types its target expects, then passes them on with the handler. Seven branches expect an
 * AuthResult; the KickoffActivity branch instead takes a Bundle payload and a Void result. A
 * selector that does not match the handler and payload types fails with ClassCastException at
 * delivery time.
 */
package app.auth.callback;

import android.os.Bundle;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.util.data.EmailLinkPersistenceManager;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.firebase.ui.auth.viewmodel.email.EmailProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

public final class AuthSuccessListener implements OnSuccessListener {
    public final int selector;
    public final Object handler;
    public final Object payload;

    /**
     * Argument order differs from the sibling listeners: the selector comes first here.
     */
    public AuthSuccessListener(int selector, Object handler, Object response) {
        this.selector = selector;
        this.handler = handler;
        this.payload = response;
    }

    @Override
    public final void onSuccess(Object o) {
        // Selectors 0 to 6 are explicit; any other value, negatives included, uses
        // WelcomeBackPasswordHandler with an IdpResponse payload.
        switch (this.selector) {
            case 0: {
                IdpResponse idpResponse = (IdpResponse) this.payload;
                AuthResult authResult = (AuthResult) o;
                LinkingSocialProviderResponseHandler.b((LinkingSocialProviderResponseHandler) this.handler, idpResponse, authResult);
                break;
            }
            case 1: {
                AuthCredential authCredential = (AuthCredential) this.payload;
                AuthResult authResult = (AuthResult) o;
                // Same handler class as case 0 but with an AuthCredential payload, so selectors 0
                // and 1 are not interchangeable.
                LinkingSocialProviderResponseHandler.a((LinkingSocialProviderResponseHandler) this.handler, authCredential, authResult);
                break;
            }
            case 2: {
                IdpResponse idpResponse = (IdpResponse) this.payload;
                AuthResult authResult = (AuthResult) o;
                PhoneProviderResponseHandler.b((PhoneProviderResponseHandler) this.handler, idpResponse, authResult);
                break;
            }
            case 3: {
                Bundle b =  (Bundle) this.payload;
                // For a Task of Void the result is null, which this cast accepts.
                Void v =  (Void) o;
                KickoffActivity.j((KickoffActivity) this.handler,b,v);
                break;
            }
            case 4: {
                // Case 4 is the only branch whose payload is an EmailLinkPersistenceManager.
                EmailLinkPersistenceManager emailLinkPersistenceManager = (EmailLinkPersistenceManager) this.payload;
                AuthResult authResult = (AuthResult) o;
                EmailLinkSignInHandler.e((EmailLinkSignInHandler) this.handler, emailLinkPersistenceManager, authResult);
                break;
            }
            case 5: {
                IdpResponse idpResponse = (IdpResponse) this.payload;
                AuthResult authResult = (AuthResult) o;
                EmailProviderResponseHandler.b((EmailProviderResponseHandler) this.handler, idpResponse, authResult);
                break;
            }
            case 6: {
                AuthCredential authCredential = (AuthCredential) this.payload;
                AuthResult authResult = (AuthResult) o;
                WelcomeBackPasswordHandler.b((WelcomeBackPasswordHandler) this.handler, authCredential, authResult);
                break;
            }
            default: {
                IdpResponse idpResponse = (IdpResponse) this.payload;
                AuthResult authResult = (AuthResult) o;
                WelcomeBackPasswordHandler.e((WelcomeBackPasswordHandler) this.handler, idpResponse, authResult);
            }
        }
    }
}
