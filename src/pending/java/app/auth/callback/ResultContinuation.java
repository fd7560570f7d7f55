/*
 * Task continuation whose return value, passed to the next step in the chain, is whatever one of
 * two static methods builds from the stored AuthResult and the finished Task.
 */
package app.auth.callback;

import com.firebase.ui.auth.data.remote.ProfileMerger;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class ResultContinuation implements Continuation {
    public final int selector;
    public final AuthResult result;

    public ResultContinuation(AuthResult authResult, int selector) {
        this.selector = selector;
        this.result = authResult;
    }

    @Override
    public final Object then(Task task) {
        // Selector 0 uses LinkingSocialProviderResponseHandler; any other value uses
        // ProfileMerger.
        switch (this.selector) {
            case 0: {
                return LinkingSocialProviderResponseHandler.d(this.result, task);
            }
            default: {
                return ProfileMerger.a(this.result, task);
            }
        }
    }
}
