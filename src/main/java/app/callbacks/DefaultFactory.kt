package app.callbacks

import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Lambda

class DefaultFactory(arity: Int, val variant: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * Both variants return a new AtomicLong starting at zero on every call.
     */
    override fun invoke(): Any {
        return when (variant) {
            0 -> AtomicLong(0L)
            else -> AtomicLong(0L)
        }
    }

    companion object {

        @JvmField
        val ZERO: DefaultFactory = DefaultFactory(0, 0)

        @JvmField
        val ONE: DefaultFactory = DefaultFactory(0, 1)
    }
}
