/*
 * Saves the sign-in dates to local preferences and, when a user id is known, to users/<id>/states
 * in the remote database. It then records the sign history for a positive streak.
 */
package com.dradenex.ixvetix

class SaveSignDateJob(private val startSignDate:Int, private val viewModel: MainViewModel, private val signDate: Int, private val streak: Int) {
    suspend fun run() {
        // Only a negative startSignDate skips saving the start date, so zero is still saved.
        if(startSignDate >= 0) {
            viewModel.repository.prefs.saveInt(startSignDate, "start_sign_date_v2")
            KnittingApp.userId?.let { userId ->
                viewModel.repository.database.child("users").child(userId).child("states").child("start_sign_date_v2").setValue(startSignDate.toLong())
            }
        }
        viewModel.repository.prefs.saveInt(signDate, "sign_date_v2")
        // The remote copy is written only when KnittingApp.userId is non-null, and it is stored as
        // a Long.
        KnittingApp.userId?.let { userId ->
            viewModel.repository.database.child("users").child(userId).child("states").child("sign_date_v2").setValue(signDate.toLong())
        }
        if (streak > 0) {
            viewModel.repository.saveSignHistory(streak, 8)
        }
    }
}
