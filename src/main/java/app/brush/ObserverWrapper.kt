package app.brush

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(
    // tells which callback type the delegate was created from; every kind forwards the same way
    val kind: Int,
    val delegate: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    /**
     * Every observed value is forwarded unchanged to the delegate.
     */
    override fun onChanged(t: Any?) {
        delegate.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return delegate
    }

    /**
     * Equality and hash follow the delegate, so a new wrapper around an already registered
     * delegate matches the registered one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return delegate == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = delegate.hashCode()

}
