package widgets

/** The palette swatch view built by HomeAdapter in colour mode. */
typealias ColorSwatchView = app.drawables.ColorItemView
