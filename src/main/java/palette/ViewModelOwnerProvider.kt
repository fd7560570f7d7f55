/*
 * Returns one of the hosting activity's ViewModel parts by mode: 0 gives the store, 1 the default
 * creation extras, and any other value the default factory.
 */
package palette

class ViewModelOwnerProvider(val dialog: PixelEditorDialog, val mode: Int): () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> dialog.requireActivity().viewModelStore
            1 -> dialog.requireActivity().defaultViewModelCreationExtras
            else -> dialog.requireActivity().defaultViewModelProviderFactory
        }
    }
}
