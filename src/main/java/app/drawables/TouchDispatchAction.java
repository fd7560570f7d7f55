/*
 * Applies a touch-driven fill on KnittingView as a Function0 that returns Unit. invoke fills the
 * region between the start and end cells, records an undo entry at the event's position and clears
 * the dirty state, in that order.
 */
package app.drawables;

import android.view.MotionEvent;

import com.dradenex.ixvetix.ui.view.KnittingView;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class TouchDispatchAction implements Function0<Object> {
    public final KnittingView view;
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;
    public final MotionEvent event;

    public TouchDispatchAction(KnittingView knittingView, int i, int i2, int i3, int i4, MotionEvent motionEvent) {
        this.view = knittingView;
        this.startX = i;
        this.startY = i2;
        this.endX = i3;
        this.endY = i4;
        this.event = motionEvent;
    }

    @Override
    public final Object invoke() {
        this.view.fillRegion(this.startX, this.startY, this.endX, this.endY);
        // The event's coordinates are read only when invoke runs, so the stored MotionEvent must
        // still hold them at that time.
        this.view.pushUndoWithHint(this.event.getX(), this.event.getY(), -2);
        this.view.clearDirty();
        return Unit.INSTANCE;
    }
}
