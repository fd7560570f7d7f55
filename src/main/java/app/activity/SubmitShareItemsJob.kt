/*
 * Hands the built share list to the adapter, which diffs it when it is submitted.
 */
package app.activity

import app.model2.InviteInfo

class SubmitShareItemsJob(
    private val adapter: ShareItemAdapter,
    private val items: ArrayList<InviteInfo>
) {
    fun run() {
        adapter.submitList(items)
    }
}
