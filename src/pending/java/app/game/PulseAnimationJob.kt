/*
 * Animates scale to 1.2 and then back to 1.0, each step using spec A.e_2.j(100, 0, A.C_2.a, 2),
 * and finally sets visible to false. If visible is already false on entry, it only writes false
 * again and ends.
 */
package app.game

class PulseAnimationJob(
    val visible: T.Y_2,
    val scale: A.d_2,
    completion: Z8.e_2?
) : b9.i_2(2, completion), i9.e_2 {
    var label = 0

    override fun create(o: Any?, completion: Z8.e_2?): Z8.e_2 {
        return PulseAnimationJob(visible, scale, completion)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as Z8.e_2?) as PulseAnimationJob).invokeSuspend(V8.D_2.a)
    }

    // Scales up briefly, back to normal, then clears the flag.
    override fun invokeSuspend(o: Any?): Any? {
        val suspended = a9.a_2.COROUTINE_SUSPENDED
        val state = label
        val scale = this.scale
        val visible = this.visible
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ea.a_2.T(o)
                visible.value = false
                return V8.D_2.a
            }
            ea.a_2.T(o)
        } else {
            ea.a_2.T(o)
            if (!(visible.value as Boolean)) {
                visible.value = false
                return V8.D_2.a
            }
            val target = 1.2f
            val spec = A.e_2.j(100, 0, A.C_2.a, 2)
            // label is advanced before each suspending call, first to 1 and then to 2, so a resume
            // continues with the next step; both the state-2 branch and the fall-through path end
            // by setting visible to false.
            label = 1
            if (A.d_2.c(scale, target, spec, this) === suspended) {
                return suspended
            }
        }
        val target = 1.0f
        val spec = A.e_2.j(100, 0, A.C_2.a, 2)
        label = 2
        if (A.d_2.c(scale, target, spec, this) === suspended) {
            return suspended
        }
        visible.value = false
        return V8.D_2.a
    }
}
