/*
 * Hands a failure, together with a stored payload and AuthCredential, to one of two static handler
 * methods picked by the selector. Selector 0 targets SocialProviderResponseHandler with an
 * IdpResponse payload; any other value targets EmailLinkSignInHandler with an
 * EmailLinkPersistenceManager payload. The handler is typed as SignInViewModelBase, and each
 * branch narrows it with a cast that throws ClassCastException if the selector and handler
 * disagree.
 */
package app.auth.callback;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.util.data.EmailLinkPersistenceManager;
import com.firebase.ui.auth.viewmodel.SignInViewModelBase;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.AuthCredential;

public final class CredentialFailureListener implements OnFailureListener {
    public final int selector;
    public final SignInViewModelBase handler;
    public final Object payload;
    public final AuthCredential credential;

    public CredentialFailureListener(SignInViewModelBase handler, Object payload, AuthCredential authCredential, int selector) {
        this.selector = selector;
        this.handler = handler;
        this.payload = payload;
        this.credential = authCredential;
    }

    @Override
    public final void onFailure(Exception e) {

        switch (this.selector) {
            case 0: {
                IdpResponse idpResponse =  (IdpResponse) this.payload;
                // The credential is passed exactly as stored and is never cast, so a null
                // credential reaches the target unchanged.
                AuthCredential authCredential = this.credential;
                SocialProviderResponseHandler.b((SocialProviderResponseHandler) this.handler, idpResponse, authCredential, e);
                break;
            }
            default: {
                EmailLinkPersistenceManager emailLinkPersistenceManager = (EmailLinkPersistenceManager) this.payload;
                AuthCredential authCredential = this.credential;
                EmailLinkSignInHandler.c((EmailLinkSignInHandler) this.handler, emailLinkPersistenceManager, authCredential, e);
                break;
            }
        }

    }
}
