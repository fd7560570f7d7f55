package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.ViewModel
import app.catalog.PictureCatalog
import app.catalog.WorkRepository

/**
 * Only holds the two repositories; it has no state or methods of its own.
 */
class FreePicturesViewModel(val repository: PictureCatalog, val knittingRepository: WorkRepository) : ViewModel() {
    /** The picture catalog, under the name the list layout callback reads. */
    val catalog: PictureCatalog get() = repository
}
