/*
 * Runs a short-timeout page load only while the loading flag is set, then clears that flag.
 */
package app.game

class PageLoadJob(
    private val state: NavUiHelper,
    private val loader: PageLoader,
    private val pageName: String
) {
    suspend fun run() {
        if (state.loading.value) {
            loader.loadPage(pageName, PageTimeout.Short)
            state.loading.value = false
        }
    }
}
