package app.storage

import coil.ImageLoader as o_2
import coil.fetch.Fetcher as f_2
import com.google.firebase.storage.StorageReference
import coil.request.Options as n_2

class StorageFetcherFactory : f_2.Factory<StorageReference> {
    override fun create(
        data: StorageReference,
        options: n_2,
        loader: o_2
    ): f_2 {
        // Any data that is not a StorageReference throws here.
        data as StorageReference
        return StorageImageFetcher(data, options)
    }
}
