/*
 * Coroutine body that tears down the active request held by a ViewRequest and then clears it. It
 * cancels the request's job, then passes two things to the request lifecycle's c method: the
 * target, only when it is a LifecycleObserver, and the active request itself. Finally it sets
 * viewRequest.activeRequest to null. With no active request it only clears the field.
 */
package app.request;

import base.Unit;

import androidx.lifecycle.LifecycleObserver;

import checks.Preconditions;
import continuations.Continuation2;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import suspend.ContinuationImpl;
import targets.ImageViewTarget;

public final class DisposeContinuation extends ContinuationImpl implements Function2 {
    public final ViewRequest viewRequest;

    public DisposeContinuation(ViewRequest viewRequest, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewRequest = viewRequest;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new DisposeContinuation(this.viewRequest, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DisposeContinuation) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result from the resume, so no teardown happens in that case.
        Preconditions.throwOnFailure(obj);
        ViewRequest viewRequest = this.viewRequest;
        ActiveRequest activeRequest = viewRequest.activeRequest;
        if (activeRequest != null) {
            // The job is cancelled first, before the target and the request are passed to the
            // lifecycle.
            activeRequest.job.cancel(null);
            ImageViewTarget target = activeRequest.target;
            // A target that is not a LifecycleObserver is skipped here. The active request itself
            // is still passed on the next step.
            if (target instanceof LifecycleObserver) {
                activeRequest.lifecycle.c((LifecycleObserver) target);
            }
            activeRequest.lifecycle.c(activeRequest);
        }
        // This runs whether or not a request was active, so the view request ends with no active
        // request once this body completes.
        viewRequest.activeRequest = null;
        return Unit.INSTANCE;
    }
}
