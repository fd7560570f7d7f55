/*
 * Coroutine body that writes a fractional progress value into a ProgressDialog as a whole
 * percentage. create copies the dialog and fraction into a new instance. invoke runs it at once
 * and returns Unit.
 */
package app.activity;

import android.app.ProgressDialog;

public final class ProgressUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ProgressDialog dialog;
    public final float progress;

    public ProgressUpdateCoroutine(ProgressDialog dialog, float progress, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ProgressUpdateCoroutine(this.dialog, this.progress, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ProgressUpdateCoroutine coroutine = (ProgressUpdateCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried by the resumed value is rethrown before the dialog is touched.
        kotlin.ResultKt.throwOnFailure(value);
        // The cast truncates toward zero: 0.457f gives 45.7, then 45, and 1.0f gives 100. Values
        // outside 0 to 1 are not clamped, so 1.5f gives 150.
        int percent = (int) (this.progress * 100);
        this.dialog.setProgress(percent);
        return kotlin.Unit.INSTANCE;
    }
}
