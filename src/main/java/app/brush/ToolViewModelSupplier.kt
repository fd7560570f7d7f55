/*
 * Returns, by kind, the host activity's viewModelStore (0), default creation extras (1), or
 * default factory (otherwise); requireActivity throws when detached.
 */
package app.brush

class ToolViewModelSupplier(private val owner: EraserSettingsFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0   -> { return owner.requireActivity().viewModelStore; }
            1   -> { return owner.requireActivity().defaultViewModelCreationExtras; }
            else -> { return owner.requireActivity().defaultViewModelProviderFactory; }
        }
    }
}
