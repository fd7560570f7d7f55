/*
 * Keeps one process-wide Coil ImageLoader that can fetch Firebase StorageReference images, created
 * lazily on first request and replaceable later.
 */
package app.storage

import coil.ImageLoader
import android.content.Context
import com.google.firebase.storage.StorageReference

object ImageLoaderHolder {

    @Volatile
    @JvmField
    var instance: ImageLoader? = null

    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        // Double-checked locking: the volatile read skips the lock once a loader exists.
        return instance ?: synchronized(this) {
            instance ?: coil.ImageLoader.Builder(context).components {
                add(StorageKeyFetcher(), StorageReference::class.java)
                add(StorageFetcherFactory(), StorageReference::class.java)
            }.build().also {
                setImageLoader(it)
            }
        }
    }

    @JvmStatic
    fun setImageLoader(imageLoader: ImageLoader) = synchronized(this) {
        // Shut the previous loader down once before replacing it
        val current = instance
        // The identity check keeps a loader passed in twice from being shut down.
        if (current != null && current !== imageLoader) {
            current.shutdown()
        }
        instance = imageLoader
    }

}
