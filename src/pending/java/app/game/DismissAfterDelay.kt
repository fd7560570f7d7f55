/*
 * For a non-null tip, waits through t9.D_2.k(100L, this) and then resumes the tip's continuation
 * with TipResult.Dismissed only when continuation.w() is true. invoke makes a fresh copy through
 * create and starts it.
 */
package app.game

class DismissAfterDelay(
    val tip: TipMessage?,
    completion: Z8.e_2?
) : b9.i_2(2, completion), i9.e_2 {
    var label = 0

    override fun create(o: Any?, completion: Z8.e_2?): Z8.e_2 {
        return DismissAfterDelay(tip, completion)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as Z8.e_2?) as DismissAfterDelay).invokeSuspend(V8.D_2.a)
    }

    // After a short delay, dismisses the tip unless it has already been resumed.
    override fun invokeSuspend(o: Any?): Any? {
        val suspended = a9.a_2.COROUTINE_SUSPENDED
        val state = label
        val tip = this.tip
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ea.a_2.T(o)
        } else {
            ea.a_2.T(o)
            if (tip == null) {
                return V8.D_2.a
            }
            // label is set to 1 before the suspending call so that a later resume enters the
            // state-1 branch. tip!! there cannot fail, because label 1 is only reached after the
            // null check.
            label = 1
            if (t9.D_2.k(100L, this) === suspended) {
                return suspended
            }
        }
        val continuation = tip!!.continuation
        if (continuation.w()) {
            continuation.resumeWith(TipResult.Dismissed)
        }
        return V8.D_2.a
    }
}
