/*
 * Marks picture picId as saved by storing 1 under preference key "pic_<picId>".
 */
package com.dradenex.ixvetix

class SavePicIdJob(private val viewModel: GameStateViewModel, private val picId:Int) {
    suspend fun run() {
        val i = 1
        viewModel.repository.prefs.saveInt(i, "pic_${picId}")
    }
}
