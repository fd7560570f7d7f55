package app.brush

/** Brush kinds; the ordinal is what PixelEditorViewModel.changeBrushState receives. */
enum class BrushType {
    Pen, Pencil, Marker, HardEraser, SoftEraser
}
