package app.activity;

import android.content.Intent;

import com.dradenex.ixvetix.activity.InviteActivity;

public final class InviteShareIntentTask extends b9.i_2 implements i9.e_2 {
    public final InviteActivity activity;

    public InviteShareIntentTask(InviteActivity activity, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new InviteShareIntentTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        InviteShareIntentTask task = (InviteShareIntentTask) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        InviteActivity activity = this.activity;
        String link = activity.inviteLink;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // With a null link, the share intent goes out with no text extra.
        if (link != null) {
            intent.putExtra("android.intent.extra.TEXT", link);
        }
        // Wrapping the intent in a chooser lets the user pick the target app. The chooser title is
        // fixed English text, not a string resource.
        activity.startActivity(Intent.createChooser(intent, "Share to :"));
        return V8.D_2.a;
    }
}
