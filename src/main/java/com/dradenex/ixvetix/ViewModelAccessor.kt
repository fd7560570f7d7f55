/*
 * Lazy supplier that returns the activity's view-model factory for kind 0, its view-model store
 * for kind 1, or its default creation extras for any other kind.
 */
package com.dradenex.ixvetix

class ViewModelAccessor(val activity: MainActivity, val kind: Int) :
    Function0<Any?> {
    override fun invoke() = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
