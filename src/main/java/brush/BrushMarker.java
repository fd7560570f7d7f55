package brush;

/**
 * Hilt injector marker of the app's hand-written component graph: the component implements it and
 * the injection code casts to it. It declares no members.
 */
public interface BrushMarker {
}
