package com.dradenex.ixvetix

/**
 * Whether the home lists show the house ads for the maker's two other apps: set at start by
 * PackageCheckCoroutine, true while the app is not installed.
 */
object HouseAds {
    @JvmField
    var showKnittingGames: Boolean = false

    @JvmField
    var showColoring: Boolean = false
}
