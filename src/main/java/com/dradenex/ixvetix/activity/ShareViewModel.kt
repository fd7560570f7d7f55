/*
 * Holds the two repositories for both share screens. gameState is built once at construction,
 * while each loadWork call builds a new LiveData for the given id. shareReady is a plain flag that
 * the activities read and clear in onResume.
 */
package com.dradenex.ixvetix.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.catalog.GameStateRepository
import app.catalog.WorkRepository

class ShareViewModel(
    gameStateRepository: GameStateRepository,
    knittingRepository: WorkRepository
) : ViewModel() {
    public val gameStateRepository: GameStateRepository
    public val knittingRepository: WorkRepository
    public val gameState: LiveData<*>

    public var shareReady: Boolean = false;

    init{
        this.gameStateRepository = gameStateRepository
        this.knittingRepository = knittingRepository
        gameState = gameStateRepository.getAllBeans().asLiveData()
    }

    fun loadWork(workId: Int): LiveData<*> {
        return knittingRepository.getByWorkId(workId).asLiveData();
    }

}
