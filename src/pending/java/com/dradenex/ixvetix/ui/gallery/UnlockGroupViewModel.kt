package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.catalog.GameStateRepository

class UnlockGroupViewModel constructor(
    private val repo: GameStateRepository,
) : ViewModel() {

    /**
     * Collected only while observed; asLiveData stops collecting shortly after the last observer
     * leaves.
     */
    val unlockedGroups = repo.observeBeans().asLiveData()

}
