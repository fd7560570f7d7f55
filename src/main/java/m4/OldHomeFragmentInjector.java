package m4;

/**
 * Hilt injector marker of the old home page in the app's hand-written component graph: the
 * component implements it and OldHomeFragment casts to it. It declares no members.
 */
public interface OldHomeFragmentInjector {
}
