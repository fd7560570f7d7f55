/*
 * Callback that shows or hides the page at a given index.
 */
package palette;

public interface PageVisibilityListener {
    void setPageVisible(int pageIndex, boolean visible);
}
