package data

import com.dradenex.ixvetix.KnittingApp

/** Called once the old version's data has been moved in: this user is not on a first launch. */
fun KnittingApp.onDataUpgraded() {
    isFirstLaunch = false
}
