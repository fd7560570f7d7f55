package app.storage2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Набор параметров: контекст, имя, callback и два флага.
 */
class StorageConfig(
    val context: Context,
    val cacheName: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val useTempFile: Boolean,
    val forceRefresh: Boolean
)
