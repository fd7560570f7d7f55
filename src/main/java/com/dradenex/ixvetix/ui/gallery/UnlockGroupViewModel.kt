/*
 * Exposes the repository's observeBeans stream to the UI as LiveData in unlockedGroups.
 */
package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.catalog.GameStateRepository

class UnlockGroupViewModel constructor(
    val repository: GameStateRepository,
) : ViewModel() {

    val unlockedGroups = repository.observeBeans().asLiveData()

}
