/*
 * Each call returns the host activity's ViewModelStore (mode 0), default creation extras (mode 1)
 * or default ViewModel factory (other modes).
 */
package palette

import com.dradenex.pixelart.colorpick.CustomPaletteFragment

class ActivityViewModelSource(
    val f: CustomPaletteFragment,
    val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> f.requireActivity().viewModelStore
            1 -> f.requireActivity().defaultViewModelCreationExtras
            else -> f.requireActivity().defaultViewModelProviderFactory
        }
    }
}
