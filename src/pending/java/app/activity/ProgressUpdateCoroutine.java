package app.activity;

import android.app.ProgressDialog;

/**
 * Pushes a fraction captured at construction into the dialog as a whole-number progress value.
 */
public final class ProgressUpdateCoroutine extends b9.i_2 implements i9.e_2 {
    public final ProgressDialog dialog;
    public final float progress;

    public ProgressUpdateCoroutine(ProgressDialog dialog, float progress, Z8.e_2 completion) {
        super(2, completion);
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new ProgressUpdateCoroutine(this.dialog, this.progress, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ProgressUpdateCoroutine coroutine = (ProgressUpdateCoroutine) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        // The cast truncates toward zero: 0.456f gives 45, 0.999f gives 99, and only 1.0 or more
        // reaches 100. NaN becomes 0.
        int percent = (int) (this.progress * 100);
        this.dialog.setProgress(percent);
        return V8.D_2.a;
    }
}
