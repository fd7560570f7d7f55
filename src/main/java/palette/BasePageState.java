package palette;
// pixelart: base type of the palette pages' states (PageOverlay adds nothing to it).

/** Common base of the palette page states; it carries no state of its own. */
public class BasePageState {
}
