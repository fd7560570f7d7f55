/*
 * Coroutine body with the same send as InviteSendTask: it passes the invite activity's link and
 * the invite's title and body to InviteSender. create gives each launch a new instance carrying
 * the activity and invite. invoke creates that instance and runs its body synchronously.
 */
package app.activity;

import com.dradenex.ixvetix.activity.InviteActivity;

import app.model2.InviteInfo;
import invite.InviteSender;

public final class InviteSendTaskB extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InviteActivity activity;
    public final InviteInfo invite;

    public InviteSendTaskB(InviteActivity activity, InviteInfo invite, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new InviteSendTaskB(this.activity, this.invite, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        InviteSendTaskB task = (InviteSendTaskB) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is sent. The suspended marker is fetched but
        // never returned, because the body finishes in one step.
        kotlin.ResultKt.throwOnFailure(value);
        // The link comes from the activity at run time, so it may be null if the activity has none
        // yet.
        InviteSender.send(this.activity, this.activity.inviteLink, this.invite.title, this.invite.body);
        return kotlin.Unit.INSTANCE;
    }
}
