package app.base

/**
 * Base of the home page: a Hilt fragment that leaves the list refresh to the page.
 */
abstract class BaseFragment : HiltFragment() {

    /** Rebuilds the category list and hands it to the adapter. */
    abstract fun updateCategoryList()
}
