package app.storage2

import android.content.Context
import app.serialization.CacheCallback

/**
 * Набор параметров: контекст, имя, callback и два флага.
 */
class StorageConfig(
    val context: Context,
    val cacheName: String?,
    val callback: CacheCallback,
    val useTempFile: Boolean,
    val forceRefresh: Boolean
)
