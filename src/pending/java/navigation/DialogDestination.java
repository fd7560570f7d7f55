package navigation;

import composer.Saver;

import window.FragmentState;

import routing.FloatingWindow;
import routing.NavDestination;

/**
 * Floating-window destination of the "dialog" navigator. Each one gets its own FragmentState and
 * the shared dialog Saver.
 */
public final class DialogDestination extends NavDestination implements FloatingWindow {
    public final FragmentState fragmentState;
    public final Saver saver;

    public DialogDestination(DialogNavigator dialogNavigator, FragmentState fragmentState, Saver saver) {
        super(dialogNavigator);
        this.fragmentState = fragmentState;
        this.saver = saver;
    }
}
