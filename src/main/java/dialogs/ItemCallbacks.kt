package dialogs

/**
 * The do-nothing click callback a list adapter starts with (kind 2: picture tiles, kind 3: home
 * albums); the screen that owns the list puts its own callback in its place.
 */
class ItemCallbacks(val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, position: Any?) {
    }
}
