/*
 * Detects whether two packages are installed, by whether getPackageGids throws, and clears the
 * matching HouseAds flags when a package is found. It then creates the PainterResources client and
 * polls isReady up to 30 times, and any exception ends the function silently.
 */
package com.dradenex.ixvetix

import kotlinx.coroutines.delay
import setup.PainterResources

suspend fun PackageCheckCoroutine(app: KnittingApp) {
    try {
        val knittingGamesInstalled = try {
            app.getPackageManager().getPackageGids("com.knittinggames.ixvetix")
            true
        } catch (e: Exception) {
            false
        }
        HouseAds.showKnittingGames = !knittingGamesInstalled

        val coloringInstalled = try {
            app.getPackageManager().getPackageGids("com.dradenex.coloring.ixvetix")
            true
        } catch (e: Exception) {
            false
        }
        HouseAds.showColoring = !coloringInstalled

        val applicationContext = app.getApplicationContext()
        val initFlow = PainterResources.create(applicationContext) { _, _ -> }

        // Poll up to 30 times with a growing delay until the client is ready
        var i = 0
        while (!initFlow.client.isReady() && i < 30) {
            // Waits grow linearly as 1000, 3000, 5000 ms and so on, so all 30 waits add up to 900
            // seconds.
            delay(i * 2000L + 1000)
            i++
        }
    } catch (e: Exception) {

    }
}
