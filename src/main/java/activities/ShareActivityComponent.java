package activities;

/**
 * Hilt injector marker of the share screen in the app's hand-written component graph: the
 * component implements it and ShareActivity.inject casts to it. It declares no members.
 */
public interface ShareActivityComponent {
}
