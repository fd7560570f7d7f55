package app.storage

import com.google.firebase.storage.StorageReference
import app.cache.b_2
import app.request.n_2

class StorageKeyFetcher : b_2 {
    override fun a(data: Any, options: n_2): String {
        data as StorageReference
        // Only the path forms the cache key, so references with equal paths share one entry.
        return data.path
    }
}
