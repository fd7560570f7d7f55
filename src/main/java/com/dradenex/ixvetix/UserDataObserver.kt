package com.dradenex.ixvetix

import app.model2.InviteInfo2

/** Fetches the given user's works; [variant] selects which follow-up callback is used. */
class UserDataObserver(
  val viewModel: MainViewModel,
  val user: InviteInfo2,
  val variant: Int
) : () -> Unit {
  override fun invoke() {
    when (variant) {
      // Any variant other than 0 uses callback variant 1.
      0 -> viewModel.knittingRepository.fetchUserWorks(user.uid, UserWorksCallback(viewModel, 0))
      else -> viewModel.knittingRepository.fetchUserWorks(user.uid, UserWorksCallback(viewModel, 1))
    }
  }
}
