package app.storage

import Y2.o_2
import app.flow2.e_2
import app.flow2.f_2
import com.google.firebase.storage.StorageReference
import app.request.n_2

class StorageFetcherFactory : e_2 {
    override fun a(
        data: Any,
        options: n_2,
        loader: o_2
    ): f_2 {
        // Any data that is not a StorageReference throws here.
        data as StorageReference
        return StorageImageFetcher(data, options)
    }
}
