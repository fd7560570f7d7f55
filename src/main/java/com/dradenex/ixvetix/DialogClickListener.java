/*
 * Handles a dialog button click for MainActivity. The action depends on the id fixed at
 * construction, and the clicked button index passed to onClick is ignored. Id 1 takes the
 * package-links branch; every other id calls activity.proceed().
 */
package com.dradenex.ixvetix;

import android.content.DialogInterface;

import links.PackageLinks;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Values other than 0 and 1 behave like 0.
     */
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
                // Opens links for this app's own package. It then starts SaveRateOnStoreCoroutine in
                // the activity's lifecycle scope instead of calling proceed().
                PackageLinks.open(activity, activity.getPackageName());
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity);
                // Runs on Dispatchers.IO and starts immediately. Because it uses the activity's
                // lifecycle scope, the job is cancelled if that lifecycle is destroyed first.
                kotlinx.coroutines.BuildersKt.launch(lifecycleScope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveRateOnStoreCoroutine(activity, null));
                return;
            default:
                activity.proceed();
                return;
        }
    }
}
