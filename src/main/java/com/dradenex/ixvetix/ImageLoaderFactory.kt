/*
 * Builds Coil caches by kind. Kind 0 gives a memory cache that uses up to 25% of the app's
 * available memory. Any other kind gives a disk cache in cacheDir/image_cache that uses up to 12%
 * of disk space.
 */
package com.dradenex.ixvetix

import coil.disk.DiskCache
import coil.memory.MemoryCache

class ImageLoaderFactory(
    private val app: KnittingApp,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val builder = MemoryCache.Builder(app)
                builder.maxSizePercent(0.25)
                builder.build()
            }
            else -> {
                val builder = DiskCache.Builder()
                val diskCacheDir = app.cacheDir.resolve("image_cache")
                builder.directory(diskCacheDir)
                builder.maxSizePercent(0.12)
                builder.build()
            }
        }
    }
}
