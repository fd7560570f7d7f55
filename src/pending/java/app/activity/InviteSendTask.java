package app.activity;

import com.dradenex.ixvetix.activity.InviteActivity;

import app.model2.InviteInfo;
import share.InviteSender;

public final class InviteSendTask extends b9.i_2 implements i9.e_2 {
    public final InviteActivity activity;
    public final InviteInfo invite;

    public InviteSendTask(InviteActivity activity, InviteInfo invite, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new InviteSendTask(this.activity, this.invite, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        InviteSendTask task = (InviteSendTask) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        // The invite reference is fixed at construction. Its title and body, and the activity's
        // inviteLink, are read only when this body runs, so later changes to them are seen.
        InviteSender.send(this.activity, this.activity.inviteLink, this.invite.title, this.invite.body);
        return V8.D_2.a;
    }
}
