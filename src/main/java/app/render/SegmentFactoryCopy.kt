/*
 * Wraps the coroutine library's internal SemaphoreSegment constructor as a reusable two-argument
 * function object, with the shared INSTANCE carrying function-reference metadata for
 * SemaphoreKt.createSegment. The file-level suppressions are what let this code see and expose
 * that internal type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.render

import kotlinx.coroutines.sync.SemaphoreSegment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same behaviour as SegmentFactoryRef: each call builds a new SemaphoreSegment from id and prev with a trailing
 * 0.
 */
class SegmentFactoryCopy(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, Any?> {

    /**
     * The return type narrows Function2's Any? result to SemaphoreSegment, so Kotlin callers get
     * the segment type without a cast.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SegmentFactoryCopy(
            2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
