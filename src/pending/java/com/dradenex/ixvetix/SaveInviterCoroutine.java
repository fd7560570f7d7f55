package com.dradenex.ixvetix;

import android.text.TextUtils;
import app.ui.ViewBinder;

public final class SaveInviterCoroutine extends b9.i_2 implements i9.e_2 {
    public final MainActivity activity;
    public final String inviterUid;
    public final String inviterName;

    public SaveInviterCoroutine(MainActivity activity, String inviterUid, String inviterName, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.inviterUid = inviterUid;
        this.inviterName = inviterName;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new SaveInviterCoroutine(this.activity, this.inviterUid, this.inviterName, completion);
    }

    /**
     * Builds a fresh copy bound to the given completion and runs its body right away. It returns
     * V8.D_2.a whatever the body returns.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SaveInviterCoroutine) create((t9.B_2) p1, ((Z8.e_2) p2))).invokeSuspend(V8.D_2.a);
        return V8.D_2.a;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ea.a_2.T(result);
        // isEmpty is true for both null and the empty default, so a missing key and a blank saved
        // uid both mean no inviter yet.
        String lastInviterUid = ViewBinder.preferences().getString("inviter_uid", "");
        // Only the first inviter is kept.
        if (TextUtils.isEmpty(lastInviterUid)) {
            String inviterUid = this.inviterUid;
            // The uid is written and applied before the name, and the name goes in a separate
            // apply.
            R8.p_2 put = ViewBinder.preferences();
            put.putString("inviter_uid", inviterUid);
            put.apply();
            String inviterName = this.inviterName;
            R8.p_2 put2 = ViewBinder.preferences();
            put2.putString("inviter_name", inviterName);
            put2.apply();
            // Observers hear of an inviter only when it was actually saved.
            androidx.lifecycle.M_2 inviterLiveData = this.activity.getViewModel().inviterLiveData;
            Inviter inviter = new Inviter();
            inviter.uid = inviterUid;
            inviter.name = inviterName;
            inviterLiveData.l(inviter);
        }

        return V8.D_2.a;
    }
}
