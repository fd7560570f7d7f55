package com.dradenex.ixvetix

/**
 * Runs when the signed-in user's works have been merged from Firebase (WorkRepository.fetchUserWorks).
 * Variant 0 follows a fresh sign-in (loginFlow) and sets the login_sync flag the home screens observe;
 * variant 1 follows a restored session (uidSetup), whose user is already set up.
 */
class UserWorksCallback(private val viewModel: MainViewModel, private val variant: Int) : () -> Unit {
    override fun invoke() {
        if (variant == 0) {
            viewModel.syncLogin(true)
        }
    }
}
