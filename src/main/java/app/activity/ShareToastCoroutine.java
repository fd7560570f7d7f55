/*
 * Coroutine body that shows a short toast on the share activity from a fixed string resource.
 * create makes a new instance holding the activity. invoke runs invokeSuspend immediately and
 * returns Unit, because the body never suspends.
 */
package app.activity;

import android.widget.Toast;

import com.dradenex.ixvetix.activity.ShareActivity;

public final class ShareToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ShareActivity activity;

    public ShareToastCoroutine(ShareActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ShareToastCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ShareToastCoroutine coroutine = (ShareToastCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        // The int overload of Toast.makeText takes a string resource id, and duration 0 is
        // Toast.LENGTH_SHORT. The toast must be created on a thread with a Looper, normally the
        // main thread.
        Toast.makeText(this.activity, 2131952506, 0).show();
        return kotlin.Unit.INSTANCE;
    }
}
