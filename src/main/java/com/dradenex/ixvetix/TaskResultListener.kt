package com.dradenex.ixvetix

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class TaskResultListener(val activity: KnittingActivity) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        // On failure the review info keeps its previous value, and KnittingCallback 11 falls back to
        // the non-API path.
        if (task.isSuccessful) {
            activity.storageHelper = task.result as ReviewInfo
        }
    }

}
