/*
 * Hands back the host activity's view-model store for kind 0, its default creation extras for kind
 * 1, or its default factory for any other kind.
 */
package app.brush

class ActivityViewModelSupplier(
    val fragment: PixelEditorFragment,
    val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
