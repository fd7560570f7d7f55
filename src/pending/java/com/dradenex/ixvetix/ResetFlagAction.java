package com.dradenex.ixvetix;

public final class ResetFlagAction implements i9.a_2 {
    public final int kind;
    public final MainViewModel viewModel;

    public ResetFlagAction(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Every kind does the same thing: it resets the rating check with false, then clears the
        // global showRatingDialog.
        switch (kind) {
            case 0:
                viewModel.resetRatingCheck(false);
                KnittingApp.showRatingDialog = false;
                return V8.D_2.a;
            default:
                viewModel.resetRatingCheck(false);
                KnittingApp.showRatingDialog = false;
                return V8.D_2.a;
        }
    }
}
