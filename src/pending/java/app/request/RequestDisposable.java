/*
 * Handle that cancels one image request, chosen by kind. Kind 0 treats the subject as a Deferred2,
 * and any other value treats it as an ImageView. A subject of the wrong type fails with a
 * ClassCastException at the cast.
 */
package app.request;

import android.widget.ImageView;

import coroutines.Deferred2;

import util.UriUtils;

public final class RequestDisposable {
    public final Object subject;
    public final int kind;

    public RequestDisposable(Object obj, int i) {
        this.kind = i;
        this.subject = obj;
    }

    public final void dispose() {
        int i = this.kind;
        Object obj = this.subject;
        switch (i) {
            case 0:
                Deferred2 deferred = (Deferred2) obj;
                // Only a still-active deferred is cancelled; one that has finished is left alone.
                if (deferred.isActive()) {
                    deferred.cancel(null);
                    return;
                }
                return;
            default:
                ImageView imageView = (ImageView) obj;
                ViewRequest viewRequest = UriUtils.getRequestManager(imageView);
                boolean r3;
                synchronized (viewRequest) {
                    // viewRequest.request is read under the view request's lock, while the dispose
                    // call below runs outside that lock.
                    r3 = this != viewRequest.request;
                }
                // Only the view's current request may dispose it
                if (!r3) {
                    UriUtils.getRequestManager(imageView).dispose();
                    return;
                }
                return;
        }
    }
}
