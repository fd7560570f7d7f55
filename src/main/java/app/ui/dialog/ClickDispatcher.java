/*
 * Click listener whose branches all call refresh() on the same BeansState, whatever index it was
 * given.
 */
package app.ui.dialog;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int index;
    public final BeansState handler;

    public ClickDispatcher(int i, BeansState beansState) {
        this.index = i;
        this.handler = beansState;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.handler.refresh();
                return;
            default:
                this.handler.refresh();
        }
    }
}
