/*
 * One-shot pre-draw hook. Just before the anchor view draws, it unregisters itself. If the
 * behavior is still in the state it was created for, it then applies that expanded state to the
 * target without animation.
 */
package expansion;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.FabAnchor;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final int expandedState;
    public final FabAnchor target;

    public ExpandablePreDrawListener(ExpandableBehavior behaviorFabTransformatione, View anchorView, int expandedState, FabAnchor target) {
        this.behavior = behaviorFabTransformatione;
        this.anchorView = anchorView;
        this.expandedState = expandedState;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.anchorView;
        // Removing the listener first means it runs only once, even when the state check below
        // fails.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behavior = this.behavior;
        if (behavior.currentState == this.expandedState) {
            FabAnchor anchor = this.target;
            // target must be a FloatingActionButton at runtime, because it is cast both to View
            // and to FloatingActionButton. The final false asks for the state change without
            // animation.
            behavior.onExpandedStateChange((View) anchor, view, ((FloatingActionButton) anchor).o.b, false);
        }
        // Returning false cancels the current draw pass.
        return false;
    }
}
