package com.dradenex.ixvetix

import app.model2.InviteInfo2
import kotlinx.coroutines.delay
import storage.AppStorage
import preferences.AppPrefs as Prefs

suspend fun MainViewModel.loginFlow(user: InviteInfo2) {
  AppStorage.prepare()
  Prefs.putBoolean("login_rewarded", true)
  // Login reward of 200 beans.
  gameStateRepository.addBeans(200, 2)

  // Waits one second after granting the reward before starting the server sync.
  delay(1000)

  // Sync the user's server data, then fetch the user's works.
  gameStateRepository.syncFromServer(user.uid, UserDataObserver(this, user, 0))
}
