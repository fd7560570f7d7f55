// Empty content of a destination created by DialogNavigator.createDestination (nothing is drawn).
package navigation;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AnimContinuation implements Function3<NavBackStackEntry, Composer, Integer, Unit> {
    public static final AnimContinuation INSTANCE = new AnimContinuation();

    @Override
    public Unit invoke(NavBackStackEntry entry, Composer composer, Integer changed) {
        return Unit.INSTANCE;
    }
}
