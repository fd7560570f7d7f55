package app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.dradenex.ixvetix.activity.PreviewActivity;
import com.dradenex.ixvetix.activity.ShareVideoActivity;

import java.io.File;

public final class ShareVideoCoroutine extends b9.i_2 implements i9.e_2 {
    public final ProgressDialog dialog;
    public final PreviewActivity activity;
    public final File videoFile;

    public ShareVideoCoroutine(ProgressDialog dialog, PreviewActivity activity, File videoFile, Z8.e_2 completion) {
        super(2, completion);
        this.dialog = dialog;
        this.activity = activity;
        this.videoFile = videoFile;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new ShareVideoCoroutine(this.dialog, this.activity, this.videoFile, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ShareVideoCoroutine coroutine = (ShareVideoCoroutine) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        // The dialog is dismissed before the share screen is started, so it is already closed even
        // if startActivity throws.
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity, ShareVideoActivity.class);
        // ShareVideoActivity must read these extras under the same two keys.
        intent.putExtra("wid", this.activity.widgetId);
        intent.putExtra("videoPath", Uri.fromFile(this.videoFile).toString());
        this.activity.startActivity(intent);
        return V8.D_2.a;
    }
}
