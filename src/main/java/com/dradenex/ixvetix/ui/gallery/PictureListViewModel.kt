package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.ViewModel
import com.dradenex.ixvetix.model.Group
import dagger.hilt.android.lifecycle.HiltViewModel
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import javax.inject.Inject

@HiltViewModel
class PictureListViewModel @Inject constructor(
    val repository: PictureCatalog, val gameStateRepository: GameStateRepository, val knittingRepository: WorkRepository
) : ViewModel() {
    /**
     * Returns the first group with this id, or null when none matches.
     */
    fun findGroupById(id: Int): Group? {
        return repository.groups.find { it.id == id }
    }

    /** The group a picture list was opened for (its id), as the picture tap handler reads it. */
    fun groupAt(id: Int): Group? = findGroupById(id)
}
