/*
 * Supplies the preview screen's view model, built by Hilt, which exposes the work repository and
 * calls observeBeans on the game state repository at construction.
 */
package com.dradenex.ixvetix.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.catalog.GameStateRepository
import app.catalog.WorkRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PreviewViewModel @Inject constructor(
gameStateRepository: GameStateRepository,
val knittingRepository: WorkRepository
) : ViewModel() {

    init{
        gameStateRepository.observeBeans().asLiveData()
    }
}
