/*
 * Saves login_sync as 1 after a login, otherwise 0.
 */
package com.dradenex.ixvetix

suspend fun MainViewModel.loginSync(isLogin: Boolean) = with(gameStateRepository) {
  saveValue("login_sync", if (isLogin) 1 else 0)
}
