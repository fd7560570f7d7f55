/*
 * Sends a Task success result to one of two unrelated static handlers chosen by the selector:
 * selector 0 goes to SocialProviderResponseHandler, every other value to
 * RolloutsStateSubscriptionsHandler. The three captured objects are untyped and mean different
 * things per branch, so source and extra are cast to different types in each.
 */
package app.auth.callback;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.List;

public final class ProviderSuccessListener implements OnSuccessListener {
    public final int selector;
    public final Object handler;
    public final Object source;
    public final Object extra;

    public ProviderSuccessListener(Object handler, Object source, Object extra, int selector) {
        this.selector = selector;
        this.handler = handler;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.selector) {
            case 0: {
                // Branch 0 expects the result to be a List, extra an AuthCredential and source an
                // IdpResponse.
                AuthCredential extra = (AuthCredential) this.extra;
                List list =  (List) o;
                SocialProviderResponseHandler.e((SocialProviderResponseHandler) this.handler, (IdpResponse) this.source, extra, list);
                break;
            }
            default: {
                // Here source is a Task and extra a RolloutsStateSubscriber, while the result must
                // be a ConfigContainer.
                RolloutsStateSubscriber rolloutsStateSubscriber = (RolloutsStateSubscriber) this.extra;
                ConfigContainer configContainer = (ConfigContainer) o;
                RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.handler, (Task) this.source, rolloutsStateSubscriber, configContainer);
            }
        }
    }
}
