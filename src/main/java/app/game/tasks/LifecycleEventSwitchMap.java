/*
 * Static table from Lifecycle.Event ordinal to a small case number: ON_RESUME maps to 1, ON_PAUSE
 * to 2, ON_DESTROY to 3, and every other event stays 0.
 */
package app.game.tasks;

import androidx.lifecycle.Lifecycle;

/**
 * Switch table mapping lifecycle event ordinals to case numbers.
 */
public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Each entry is guarded on its own, so a missing enum constant leaves only that slot at 0
        // and the others still fill.
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
