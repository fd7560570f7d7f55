package app.ui.modifier

/** Compose's modifier types under the names this package's copies of Compose internals use. */
typealias Modifier = androidx.compose.ui.Modifier

typealias ModifierElement = androidx.compose.ui.Modifier.Element
