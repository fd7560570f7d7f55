package activities;

/**
 * Hilt injector marker of the share-video screen in the app's hand-written component graph: the
 * component implements it and ShareVideoActivity.inject casts to it. It declares no members.
 */
public interface ShareVideoActivityComponent {
}
