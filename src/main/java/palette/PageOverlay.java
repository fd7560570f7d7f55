/*
 * Subclass of BasePageState that adds no state or behaviour.
 */
package palette;

public final class PageOverlay extends BasePageState {}
