package app.model

/** Shape tool kinds, in the order of the shape tool's tabs. */
enum class BrushShape {
    Rect, Oval, Circle, Line, Curve
}
