package com.dradenex.ixvetix

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class TaskResultListener(val activity: KnittingActivity) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        // On failure reviewInfo keeps its previous value. A successful result must be a
        // ReviewInfo, or the cast throws.
        if (task.isSuccessful) {
            activity.reviewInfo = task.result as ReviewInfo
        }
    }

}
