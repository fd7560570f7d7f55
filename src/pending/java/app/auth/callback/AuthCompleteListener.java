/*
 * Routes a completed Play services Task to one of five Firebase UI handler methods, chosen by the
 * selector given at construction. Each branch casts the stored handler and payload to the types
 * its target expects, so the caller must pair a selector with the matching handler class and
 * payload type, or onComplete throws ClassCastException. The Task is forwarded as received.
 */
package app.auth.callback;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.ui.email.CheckEmailHandler;
import com.firebase.ui.auth.viewmodel.AuthViewModelBase;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.firebase.ui.auth.viewmodel.email.RecoverPasswordHandler;
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;

public final class AuthCompleteListener implements OnCompleteListener {
    public final int selector;
    public final AuthViewModelBase handler;
    public final Object payload;

    public AuthCompleteListener(AuthViewModelBase handler, Object payload, int selector) {
        this.selector = selector;
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task task) {
        // Selectors 0 to 3 pick their own branch; any other value, negatives included, falls to
        // WelcomeBackPasswordHandler with an AuthCredential payload.
        switch (this.selector) {
            case 0: {
                // The payload must be an IdpResponse here, while cases 1 to 3 each need a String
                // payload.
                LinkingSocialProviderResponseHandler.g((LinkingSocialProviderResponseHandler) this.handler, (IdpResponse) this.payload, task);
                break;
            }
            case 1: {
                CheckEmailHandler.a((CheckEmailHandler) this.handler, (String) this.payload, task);
                break;
            }

            case 2: {
                EmailLinkSignInHandler.b((EmailLinkSignInHandler) this.handler, (String) this.payload, task);
                break;
            }

            case 3: {
                RecoverPasswordHandler.a((RecoverPasswordHandler) this.handler, (String) this.payload, task);
                break;
            }
            default: {
                WelcomeBackPasswordHandler.f((WelcomeBackPasswordHandler) this.handler, (AuthCredential) this.payload, task);
                break;
            }
        }
    }
}
