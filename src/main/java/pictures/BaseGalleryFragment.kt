package pictures

import app.base.HiltFragment

/**
 * Base of the gallery pages: a Hilt fragment that leaves the group refresh to the page.
 */
abstract class BaseGalleryFragment : HiltFragment() {

    /** Rebuilds the group list and hands it to the adapter. */
    abstract fun refreshGroups()
}
