package app.brush

import kotlin.jvm.internal.Lambda

// Supplies the hosting activity's view-model store, creation extras or factory.
class EditorActivityProvider(
    val fragment: PixelEditorFragment2,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each call goes through requireActivity, so it throws if the view model is first resolved
     * while detached.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }

}
