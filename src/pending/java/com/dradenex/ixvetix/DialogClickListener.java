package com.dradenex.ixvetix;

import android.content.DialogInterface;

import links.PackageLinks;

/**
 * One listener class serves several dialog buttons, chosen by id. Id 0 and any unknown id both
 * call proceed().
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final MainActivity activity;

    public DialogClickListener(MainActivity mainActivity, int i) {
        this.id = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        switch (this.id) {
            case 0:
                activity.proceed();
                return;
            case 1:
                // Opens links for this app's own package. It then starts PackageOpenedCoroutine in
                // the activity's lifecycle scope instead of calling proceed().
                PackageLinks.open(activity, activity.getPackageName());
                androidx.lifecycle.w_2 lifecycleScope = androidx.lifecycle.f0_2.j(activity);
                A9.e_2 dispatcher = t9.M_2.a;
                t9.D_2.z(lifecycleScope, A9.d_2.c, null, new PackageOpenedCoroutine(activity, null), 2);
                return;
            default:
                activity.proceed();
                return;
        }
    }
}
