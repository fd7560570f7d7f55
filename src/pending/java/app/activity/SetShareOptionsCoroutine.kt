package app.activity

import app.model2.InviteInfo
import kotlin.jvm.internal.Ref

 /**
  * Must run on the main thread, and throws if the adapter ref is still null.
  */
 suspend fun setShareOptionsCoroutine(adapterRef:Ref.ObjectRef<ShareOptionAdapter>,shareOptions:ArrayList<InviteInfo>) {
    adapterRef.element!!.setItems(shareOptions)
}
