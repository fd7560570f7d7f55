package app.storage

import Y2.g_2
import Y2.o_2
import app.navigation.a_2
import android.content.Context
import com.google.firebase.storage.StorageReference
import t9.D_2

/**
 * Holds one process-wide loader, built lazily on first request.
 */
object ImageLoaderHolder {

    @JvmField
    var instance: o_2? = null

    @JvmStatic
    fun getImageLoader(context: Context): g_2 {
        // The second null check inside the lock lets only one of several concurrent first callers
        // build a loader.
        return instance ?: synchronized(this) {
            instance ?: Y2.f_2(context).apply {
                val interceptors = ArrayList<Any>()
                val mappers = ArrayList<Any>()
                val keyers = ArrayList<Any>()
                val fetcherFactories = ArrayList<Any>()
                val decoderFactories = ArrayList<Any>()
                // Only StorageReference gets a custom key and fetcher; the other lists stay empty.
                keyers.add(Pair(StorageKeyFetcher(), StorageReference::class.java))
                fetcherFactories.add(Pair(StorageFetcherFactory(), StorageReference::class.java))
                f = Y2.b_2(
                    a_2.R(interceptors),
                    a_2.R(mappers),
                    a_2.R(keyers),
                    a_2.R(fetcherFactories),
                    a_2.R(decoderFactories)
                )

            }.a().also {
                setImageLoader(it)
            }
        }
    }

    @JvmStatic
    fun setImageLoader(imageLoader: o_2) {
        // Shut the previous loader down once before replacing it
        val current = instance
        // getAndSet flips the flag atomically, so a repeated or concurrent replacement skips the
        // cleanup.
        if (current != null && !current.k_2.getAndSet(true)) {
            D_2.i(current.f, null)
            current.g.b()
            // The memory cache may be absent; both parts are cleared only when it exists.
            val memoryCache = current.c.value as g3.d_2?
            if (memoryCache != null) {
                memoryCache.a.d()
                memoryCache.b.d()
            }
        }
        instance = imageLoader
    }

}
