/*
 * Hilt view model that exposes the game state as LiveData and gives InviteActivity the invite
 * repository. getInviteLink suspends, so callers run it inside a coroutine.
 */
package com.dradenex.ixvetix.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.catalog.GameStateRepository
import app.catalog.InviteRepository

@HiltViewModel
class InviteViewModel @Inject constructor(gameStateRepository: GameStateRepository, inviteLinkRepository: InviteRepository
): ViewModel() {
    val gameState = gameStateRepository.gameStateFlow().asLiveData()
    val inviteLinkRepository = inviteLinkRepository

    /**
     * Returns whatever the DAO holds for this uid; InviteActivity treats a null result as having
     * no stored link.
     */
    suspend fun getInviteLink(uid : String) = inviteLinkRepository.inviteLinkDao.getByUid(uid)
}
