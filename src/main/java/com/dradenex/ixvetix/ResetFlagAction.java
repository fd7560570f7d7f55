/*
 * No-argument callback that calls resetRatingCheck(false) on the view model, then clears the
 * process-wide KnittingApp.pendingPrompt flag, and returns Unit for any kind.
 */
package com.dradenex.ixvetix;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainViewModel viewModel;

    public ResetFlagAction(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.resetRatingCheck(false);
                KnittingApp.pendingPrompt = false;
                return kotlin.Unit.INSTANCE;
            default:
                viewModel.resetRatingCheck(false);
                KnittingApp.pendingPrompt = false;
                return kotlin.Unit.INSTANCE;
        }
    }
}
