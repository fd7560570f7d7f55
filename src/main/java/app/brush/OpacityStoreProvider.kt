/*
 * Returns the hosting activity's view-model store, its creation extras or its factory to
 * OpacityFragment, for kind 0, 1 or anything else.
 */
package app.brush

class OpacityStoreProvider(
    val owner: OpacityFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
    }

}
