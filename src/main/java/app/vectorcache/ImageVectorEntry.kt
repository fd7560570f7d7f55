package app.vectorcache

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Helper class to store [ImageVector] and its configuration.
 */
data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int
)
