package app.activity;

import android.widget.Toast;

import com.dradenex.ixvetix.activity.ShareVideoActivity;

public final class VideoToastCoroutine extends b9.i_2 implements i9.e_2 {
    public final ShareVideoActivity activity;

    public VideoToastCoroutine(ShareVideoActivity activity, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new VideoToastCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        VideoToastCoroutine coroutine = (VideoToastCoroutine) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        // Duration 0 means Toast.LENGTH_SHORT. Toast.makeText needs a Looper thread, so this body
        // has to be dispatched to one, such as the main thread.
        Toast.makeText(this.activity, 2131952506, 0).show();
        return V8.D_2.a;
    }
}
