package app.activity

import app.model2.InviteInfo
import kotlin.jvm.internal.Ref

class SubmitShareItemsJob(
    private val adapterRef: Ref.ObjectRef<ShareItemAdapter>,
    private val items: ArrayList<InviteInfo>
) {
    /**
     * Must be called on the main thread because it submits to the adapter directly.
     */
    fun run() {
        adapterRef.element.submitList(items)
    }
}
