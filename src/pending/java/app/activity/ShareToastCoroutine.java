package app.activity;

import android.widget.Toast;

import com.dradenex.ixvetix.activity.ShareActivity;

public final class ShareToastCoroutine extends b9.i_2 implements i9.e_2 {
    public final ShareActivity activity;

    public ShareToastCoroutine(ShareActivity activity, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new ShareToastCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ShareToastCoroutine coroutine = (ShareToastCoroutine) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        // Duration 0 is Toast.LENGTH_SHORT. Toast.makeText needs a thread with a Looper, so this
        // body must run on one, such as the main thread.
        Toast.makeText(this.activity, 2131952506, 0).show();
        return V8.D_2.a;
    }
}
