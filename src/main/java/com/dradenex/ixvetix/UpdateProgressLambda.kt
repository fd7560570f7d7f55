/*
 * Coroutine body that converts the size of a shared list into beans and adds them through the game
 * state repository.
 */
package com.dradenex.ixvetix

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class UpdateProgressLambda(
    val viewModel: MainViewModel,
    val holder: Ref.ObjectRef<ArrayList<Int?>>,
) {

    suspend fun invoke(scope: CoroutineScope) {
        // 500 beans for each collected item.
        val sum = holder.element.size * 500

        // Null entries count too. For example, three entries add 1500 beans, passed with second
        // argument 2.
        viewModel.gameStateRepository.addBeans(sum, 2)
    }

}
