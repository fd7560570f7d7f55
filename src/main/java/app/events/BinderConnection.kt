/*
 * Hands a bound service's binder to a thread that waits on a one-shot latch; a disconnect leaves
 * the last binder in place.
 */
package app.events

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class BinderConnection : ServiceConnection {
    val connectedLatch: CountDownLatch
    var binder: IBinder? = null

    init {
        this.connectedLatch = CountDownLatch(1)
    }

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        // The binder is stored before the countdown so the released waiter reads it.
        this.binder = serviceBinder
        this.connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onNullBinding(name: ComponentName) {
        // Releases the waiting caller even though no binder was returned
        this.connectedLatch.countDown()
    }
}
