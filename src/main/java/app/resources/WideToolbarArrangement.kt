package app.resources

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Vertical arrangement of the game toolbar on wide screens: the parts centred, 8.dp apart. */
val WideToolbarArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.CenterVertically)
