/*
 * Gives Coil a cache key for each StorageReference: its path within the bucket.
 */
package app.storage

import com.google.firebase.storage.StorageReference
import coil.key.Keyer
import coil.request.Options

class StorageKeyFetcher : Keyer<StorageReference> {
    override fun key(data: StorageReference, options: Options): String {
        data as StorageReference
        return data.path
    }
}
