package n4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs callback once when the observed lifecycle reaches the event that kind names (2: created),
 * then removes itself.
 */
class LifecycleCallbackObserver(private val callback: () -> Unit, private val kind: Int) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        if (kind == 2) {
            owner.lifecycle.removeObserver(this)
            callback()
        }
    }
}
