package app.vectorcache

import vector.ImageVector

/**
 * Helper class to store [ImageVector] and its configuration.
 */
data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int
)
