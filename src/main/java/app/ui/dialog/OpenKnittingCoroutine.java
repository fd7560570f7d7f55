/*
 * Coroutine body for a NewWorkDialog that opens KnittingActivity for the dialog's work, passing
 * the work name under the extra "imgPath" and the flag "new" = true, and then dismisses the
 * dialog. invoke builds a fresh instance through create and runs invokeSuspend directly. The body
 * has no suspension points, so each launch runs to completion in a single step.
 */
package app.ui.dialog;

import android.content.Intent;

import com.dradenex.ixvetix.KnittingActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class OpenKnittingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewWorkDialog fragment;

    public OpenKnittingCoroutine(NewWorkDialog newWorkDialog, Continuation continuation) {
        super(2, continuation);
        this.fragment = newWorkDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenKnittingCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OpenKnittingCoroutine openKnittingCoroutine = (OpenKnittingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        openKnittingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, throwOnFailure rethrows it before any
        // navigation happens.
        ResultKt.throwOnFailure(result);
        NewWorkDialog fragment = this.fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while the dialog is still attached.
        Intent intent = new Intent(fragment.requireActivity(), KnittingActivity.class);
        intent.putExtra("imgPath", fragment.getWorkName());
        intent.putExtra("new", true);
        fragment.startActivity(intent);
        // dismiss() comes after startActivity, so the dialog stays until the launch request has
        // been made.
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
