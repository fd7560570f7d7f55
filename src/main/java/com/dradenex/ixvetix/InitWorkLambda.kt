/*
 * Finishes loading a work once a status code is known. Code 0 puts the work, pixels and flags into
 * the knitting view and redraws it. Any other code logs an analytics event, shows a toast and
 * closes the activity. For a non-null work, a VIP user gets a forced refresh if needsRefresh was
 * set, and a pending share request opens the share dialog once.
 */
package com.dradenex.ixvetix

import app.render.ActionDispatcher
import android.widget.Toast
import com.dradenex.ixvetix.model.Work
import app.ui.dialog.ShareDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class InitWorkLambda(
    val status: Ref.IntRef,
    val activity: KnittingActivity,
    val work: Work?,
    val pixels: ByteArray?,
    val flags: BooleanArray?,
    val needsRefresh: Ref.BooleanRef
) {

    suspend fun invoke(scope: CoroutineScope): Unit? {
        val code = status.element
        if (code == 0) {
            activity.binding.knittingView
                .applyWork(work, pixels, flags)
            activity.binding.knittingView.invalidate()
            // A null work stops here after drawing, so the finished work's refresh and the share dialog are
            // skipped.
            val wrk = work ?: return null
            // Both the forced refresh and the options-menu rebuild happen only for VIP users.
            if (activity.viewModel.isVip) {
                val regenerate = needsRefresh.element
                if (regenerate) {
                    activity.loadAndRefresh(force = true)
                }
                activity.invalidateOptionsMenu()
            }
            if (activity.viewModel.shareRequested) {
                val shared = ShareDialogFragment(
                    activity.viewModel.isVip,
                    wrk.shared,
                    wrk.sharedVideo,
                    { which -> ActionDispatcher(5, activity, wrk)(which) }
                )
                // A failure to show the dialog is swallowed. The request flag is still cleared on
                // the next line, so the dialog is not tried again.
                try { shared.show(activity.supportFragmentManager, "ShareWorkDialog") } catch (_: Exception) {}
                activity.viewModel.shareRequested = false
            }
        } else {
            activity.firebaseAnalytics.logEvent("init_work_error", null)
            Toast.makeText(activity, "Init work error!", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
        // The error branch also reaches this and returns Unit after finish().
        return Unit
    }

}
