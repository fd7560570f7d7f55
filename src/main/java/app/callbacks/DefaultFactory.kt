package app.callbacks

import java.util.concurrent.atomic.AtomicLong as LongHolder
import kotlin.jvm.internal.Lambda

class DefaultFactory(arity: Int, val variant: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * Both variants return a new LongHolder starting at zero on every call.
     */
    override fun invoke(): Any {
        return when (variant) {
            0 -> LongHolder(0L)
            else -> LongHolder(0L)
        }
    }

    companion object {

        @JvmField
        val ZERO: DefaultFactory = DefaultFactory(0, 0)

        @JvmField
        val ONE: DefaultFactory = DefaultFactory(0, 1)
    }
}
