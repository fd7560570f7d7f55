/*
 * Coroutine body that records the first inviter: when no inviter uid is stored yet, it writes the
 * uid and name to app preferences and posts a new Inviter to the main view model's
 * inviterLiveData. The body never suspends, so it completes within the single invokeSuspend call.
 */
package com.dradenex.ixvetix;

import android.text.TextUtils;
import app.ui.ViewBinder;

public final class SaveInviterCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String inviterUid;
    public final String inviterName;

    public SaveInviterCoroutine(MainActivity activity, String inviterUid, String inviterName, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.inviterUid = inviterUid;
        this.inviterName = inviterName;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveInviterCoroutine(this.activity, this.inviterUid, this.inviterName, completion);
    }

    /**
     * Builds a fresh copy bound to the given completion and runs its body right away. It returns
     * kotlin.Unit.INSTANCE whatever the body returns.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SaveInviterCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, ((kotlin.coroutines.Continuation) p2))).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        // A missing key reads as the empty default, so absent and empty uids both count as unset;
        // an inviter saved with an empty uid would be replaced by the next call.
        String lastInviterUid = ViewBinder.preferences().getString("inviter_uid", "");
        // Only the first inviter is kept.
        if (TextUtils.isEmpty(lastInviterUid)) {
            String inviterUid = this.inviterUid;
            app.ui.AppPreferences put = ViewBinder.preferences();
            // The uid and the name are applied in two separate writes, each through its own
            // preferences handle.
            put.putString("inviter_uid", inviterUid);
            put.apply();
            String inviterName = this.inviterName;
            app.ui.AppPreferences put2 = ViewBinder.preferences();
            put2.putString("inviter_name", inviterName);
            put2.apply();
            androidx.lifecycle.MutableLiveData<Inviter> inviterLiveData = this.activity.getViewModel().inviterLiveData;
            Inviter inviter = new Inviter();
            inviter.uid = inviterUid;
            inviter.setName(inviterName);
            // postValue may be called off the main thread; observers receive the Inviter later on
            // the main thread.
            inviterLiveData.postValue(inviter);
        }

        return kotlin.Unit.INSTANCE;
    }
}
