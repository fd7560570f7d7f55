/*
 * Reads the stored "beans" game state into the dialog's index, with a missing entry or value
 * counted as 0. It then loads a Lottie composition synchronously into imageInfo, switches to the
 * main dispatcher to show the count through BeansCountUpdater, and finally refreshes billing data.
 */
package app.purchase

import com.airbnb.lottie.LottieCompositionFactory
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BeansLoader(private val dialog: PurchaseBeansDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val c1 = dialog
        val model = c1.viewModel
        val g = model.gameStateRepository.getGameState("beans")
        val beansValue = if (g == null) 0 else g.value ?: 0
        c1.index = beansValue
        val a3 = LottieCompositionFactory.fromRawResSync(c1.context, 2131886082).value
        c1.imageInfo.setComposition(a3)
        withContext(Dispatchers.Main, BeansCountUpdater(c1))
        c1.viewModel.repository.billingDataSource.refresh()
    }
}
