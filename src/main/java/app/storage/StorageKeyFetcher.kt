package app.storage

import com.google.firebase.storage.StorageReference
import coil.key.Keyer as b_2
import coil.request.Options as n_2

class StorageKeyFetcher : b_2<StorageReference> {
    override fun key(data: StorageReference, options: n_2): String {
        data as StorageReference
        // Only the path forms the cache key, so references with equal paths share one entry.
        return data.path
    }
}
