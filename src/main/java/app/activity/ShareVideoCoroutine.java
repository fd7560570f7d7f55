/*
 * Coroutine body that closes a progress dialog and opens ShareVideoActivity for a finished video.
 * It passes the preview's widget id under wid and the video's file URI string under videoPath.
 * create copies the dialog, activity and file into a new instance, and invoke runs it at once.
 */
package app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.dradenex.ixvetix.activity.PreviewActivity;
import com.dradenex.ixvetix.activity.ShareVideoActivity;

import java.io.File;

public final class ShareVideoCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ProgressDialog dialog;
    public final PreviewActivity activity;
    public final File videoFile;

    public ShareVideoCoroutine(ProgressDialog dialog, PreviewActivity activity, File videoFile, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
        this.activity = activity;
        this.videoFile = videoFile;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ShareVideoCoroutine(this.dialog, this.activity, this.videoFile, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ShareVideoCoroutine coroutine = (ShareVideoCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        // The dialog is dismissed first, so it is closed even if building or starting the intent
        // throws.
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity, ShareVideoActivity.class);
        intent.putExtra("wid", this.activity.widgetId);
        intent.putExtra("videoPath", Uri.fromFile(this.videoFile).toString());
        this.activity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
