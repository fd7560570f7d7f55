// Empty content of a destination created by ComposableNavigator.createDestination (nothing is drawn).
package navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ProgressUpdateAdapter implements Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> {
    /**
     * A single shared instance; the class holds no state, so one object can be reused for any
     * number of destinations.
     */
    public static final ProgressUpdateAdapter INSTANCE = new ProgressUpdateAdapter();

    /**
     * The animation scope, back-stack entry, composer and change mask are all ignored, and Unit is
     * returned at once.
     */
    @Override
    public Unit invoke(AnimatedContentScope scope, NavBackStackEntry entry, Composer composer, Integer changed) {
        return Unit.INSTANCE;
    }
}
