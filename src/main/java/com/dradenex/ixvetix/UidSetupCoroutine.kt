package com.dradenex.ixvetix

import app.model2.InviteInfo2

/**
 * Same sync as loginFlow but without the reward, using callback variant 1.
 */
suspend fun MainViewModel.uidSetup(user: InviteInfo2) {
  // Sync the user's server data, then fetch the user's works.
  gameStateRepository.syncFromServer(user.uid, UserDataObserver(this, user, 1))
}
