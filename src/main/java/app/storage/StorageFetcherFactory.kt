/*
 * Coil factory that hands each StorageReference request to a StorageImageFetcher in its
 * stream-download mode.
 */
package app.storage

import coil.ImageLoader
import coil.fetch.Fetcher
import com.google.firebase.storage.StorageReference
import coil.request.Options

class StorageFetcherFactory : Fetcher.Factory<StorageReference> {
    override fun create(
        data: StorageReference,
        options: Options,
        loader: ImageLoader
    ): Fetcher {
        data as StorageReference
        // The two-argument constructor sets mode 0.
        return StorageImageFetcher(data, options)
    }
}
