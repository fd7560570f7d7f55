/*
 * Click listener for a two-choice dialog. Index 0 reports choice 0 and any other index reports
 * choice 1; in both cases the dialog is dismissed after onChoice runs.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final ChoiceDialogFragment dialog;
    public final int index;

    public DialogButtonListener(ChoiceDialogFragment choiceDialogFragment, int i) {
        this.index = i;
        this.dialog = choiceDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                ChoiceDialogFragment fragment = this.dialog;
                // The choice is delivered before dismiss(), so onChoice runs while the dialog is
                // still showing.
                fragment.onChoice.invoke(0);
                fragment.dismiss();
                return;
            }
            default: {
                ChoiceDialogFragment fragment = this.dialog;
                fragment.onChoice.invoke(1);
                fragment.dismiss();
            }
        }
    }
}
