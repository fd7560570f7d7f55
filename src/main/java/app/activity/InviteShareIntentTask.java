/*
 * Coroutine body that opens the system share chooser with the invite activity's link as plain
 * text. create makes a fresh instance per launch that carries the activity. invoke runs
 * invokeSuspend at once and returns Unit, because nothing suspends.
 */
package app.activity;

import android.content.Intent;

import com.dradenex.ixvetix.activity.InviteActivity;

public final class InviteShareIntentTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InviteActivity activity;

    public InviteShareIntentTask(InviteActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new InviteShareIntentTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        InviteShareIntentTask task = (InviteShareIntentTask) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        InviteActivity activity = this.activity;
        String link = activity.inviteLink;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // With a null link the chooser still opens, but the intent carries no text extra.
        if (link != null) {
            intent.putExtra("android.intent.extra.TEXT", link);
        }
        // createChooser wraps the SEND intent so the user picks a target app each time, under a
        // fixed chooser title.
        activity.startActivity(Intent.createChooser(intent, "Share to :"));
        return kotlin.Unit.INSTANCE;
    }
}
