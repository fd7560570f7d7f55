/*
 * Shows the share dialog for a work. It passes the selection state and the two shared flags to the
 * dialog, and sends each choice to ActionDispatcher with the same work ref.
 * LoadWorkForShareCoroutine runs it on Main.
 */
package com.dradenex.ixvetix

import app.render.ActionDispatcher
import app.ui.dialog.ShareDialogFragment
import com.dradenex.ixvetix.model.Work
import kotlin.jvm.internal.Ref

internal class ShowShareDialogCoroutine(private val activity: KnittingActivity, private val workRef: Ref.ObjectRef<Work?>): suspend () -> Unit {
    override suspend fun invoke() {
        val hasSelection = activity.viewModel.hasSelection
        // A null work makes both shared flags false.
        val isShared = workRef.element?.shared == true
        val isSharedVideo = workRef.element?.sharedVideo == true
        // Each choice builds a new dispatcher with action 6, so it reads the current contents of
        // workRef.
        val inputData: (Int) -> Unit =
            { which: Int -> ActionDispatcher(6, activity, workRef)(which) }
        val dialog = ShareDialogFragment(hasSelection, isShared, isSharedVideo, inputData)
        val fm = activity.supportFragmentManager
        dialog.show(fm, "ShareWorkDialog")
    }
}
