package palette
// pixelart: palette-row click on a page of PixelEditorDialog: the chosen ready palette replaces the edited slot.

/**
 * Called by AdapterClickListener with the clicked row. The page's listener (PageSource kind 6) holds
 * the dialog and the position of the palette being replaced; the chosen palette is copied into
 * that slot of the editor's palettes (appended when the slot is past the end), stored, and the
 * dialog closes.
 */
class PagePickCallback(val fragment: PageFragment, val page: Int, val items: List<CustomPalette>) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val listener = fragment.listener ?: return
        val dialog = listener.first as PixelEditorDialog
        val slot = listener.second as Int? ?: 0
        val viewModel = dialog.viewModelDelegate.value
        val chosen = items.getOrNull(position) ?: return
        val palettes = viewModel.layers.value?.toMutableList() ?: mutableListOf()
        // Stored palettes are keyed by name, so the copy gets a name no other palette has.
        val copy = CategoryItem(viewModel.uniqueName(chosen.name), chosen.pixels.copyOf())
        if (slot in palettes.indices) palettes[slot] = copy else palettes.add(copy)
        viewModel.layers.value = palettes
        viewModel.saveToPreferences()
        dialog.dismiss()
    }
}
