// Old-generation daily bonus dialog (written for view/SignItemView and view/SignCardItemView): only the listener its day cells implement.
package com.dradenex.ixvetix.dialog;

public class DailyBonusDialog {

    /** A day cell that animates into its state when the dialog shows; the two cell versions name it differently. */
    public interface StateListener {
        default void applyState() {
        }

        default void playStateAnimation() {
        }
    }
}
