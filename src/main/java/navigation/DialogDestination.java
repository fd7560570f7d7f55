/*
 * Dialog destination holding dialog window properties and composable content. It implements
 * FloatingWindow, which Navigation treats as an overlay drawn above the previous destination.
 */
package navigation;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.window.DialogProperties;

import androidx.navigation.FloatingWindow;
import androidx.navigation.NavDestination;

public final class DialogDestination extends NavDestination implements FloatingWindow {
    public final DialogProperties fragmentState;
    public final ComposableLambda saver;

    public DialogDestination(DialogNavigator dialogNavigator, DialogProperties fragmentState, ComposableLambda saver) {
        super(dialogNavigator);
        this.fragmentState = fragmentState;
        this.saver = saver;
    }
}
