/*
 * Exposes the catalog's read stream as LiveData and saves a newly imported picture through revise
 * on the IO dispatcher.
 */
package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import app.model2.UserPicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserPicturesViewModel(
    val repository: PictureCatalog,
    private val gameStateRepository: GameStateRepository,
    val knittingRepository: WorkRepository
) : ViewModel() {

    val pictures: LiveData<List<UserPicture>> = repository.read().asLiveData()

    fun updateTimestamp(pic: UserPicture) {
        viewModelScope.launch(Dispatchers.IO) {
            // The id is cleared to 0 and createTime is set to now, so the fragment's observer sees
            // a newer maximum createTime and scrolls to the top.
            repository.revise(pic.copy(id = 0).apply { createTime = System.currentTimeMillis() })
        }
    }
}
