package app.activity

import app.model2.InviteInfo

 /**
  * Must run on the main thread.
  */
 suspend fun setShareOptionsCoroutine(adapter:ShareItemAdapter,shareOptions:ArrayList<InviteInfo>) {
    adapter.submitList(shareOptions)
}
