/*
 * Wraps children in a box whose alpha and offset animate depending on whether startItem equals
 * endItem, the current item. Separate values for alpha and offset are read back through
 * composer.H() and each is driven by a job passed to T.d_2.f with isCurrent. The alpha job also
 * gets an IndexedAction built from the tip and hostState as its finish callback. The box modifier
 * reads both values on every pass, and children is invoked inside the box.
 */
package app.game

import com.dradenex.ixvetix.IndexedAction
import dimens.Dimens
import dimens.LocalDimens

class ToggleBlock(
    val startItem: TipMessage?,
    val endItem: TipMessage?,
    val durationMillis: Int,
    val items: ArrayList<*>?,
    val hostState: TipHostState?
) : i9.f_2 {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val children = o1 as i9.e_2
        val composer = o2 as T.q_2
        var changed = (o3 as Number).toInt()
        // If the bits in mask 6 of changed are clear, 4 or 2 is filled in from
        // composer.i(children); the skip then needs changed masked with 0x13 to equal 18 and
        // composer.y() to be true.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.i(children)) 4 else 2
        }
        if ((changed and 0x13) == 18 && composer.y()) {
            composer.M()
        } else {
            val current = endItem
            val tip = startItem
            // The tip being shown fades in and slides into place; any other one leaves.
            val isCurrent = tip == current
            // The current tip uses a fixed duration of 150, while a leaving tip uses
            // durationMillis for both alpha and offset.
            val duration = if (isCurrent) 150 else durationMillis
            if (isCurrent) {
                W8.m_2.k0(items).size
            }
            val easing = A.C_2.c
            val alphaSpec = A.G0_2(duration, 0, easing)
            composer.S(-1078944585)
            val tipChanged = composer.i(tip)
            val host = hostState
            val actionInvalid = tipChanged or composer.i(host)
            var remembered = composer.H()
            val empty = T.l_2.a
            // The finish callback IndexedAction(5, tip, host) is rebuilt only when tip or host
            // changed or the slot still holds the empty marker.
            if (actionInvalid || remembered === empty) {
                remembered = IndexedAction(5, tip, host)
                composer.c0(remembered)
            }
            val onFinished = remembered as i9.a_2
            composer.q(false)
            composer.S(1547991750)
            composer.S(-29970873)
            var alphaHolder = composer.H()
            if (alphaHolder === empty) {
                // Start values are set only when the slot is empty. A current tip starts at alpha
                // 0 and offset 1, and any other tip starts at alpha 1 and offset 0, so the two
                // move in opposite directions.
                alphaHolder = A.e_2.a(if (!isCurrent) 1.0f else 0.0f)
                composer.c0(alphaHolder)
            }
            val alpha = alphaHolder as A.d_2
            composer.q(false)
            composer.S(-29968281)
            val alphaInvalid = composer.i(alpha) or composer.h(isCurrent) or composer.i(alphaSpec) or
                    composer.g(onFinished)
            var alphaEffect = composer.H()
            // The alpha job is rebuilt when alpha, isCurrent, alphaSpec or onFinished changed. The
            // offset job below follows the same pattern but has no callback.
            if (alphaInvalid || alphaEffect === empty) {
                val job = AlphaAnimationJob(alpha, isCurrent, alphaSpec, onFinished, null)
                composer.c0(job)
                alphaEffect = job
            }
            val alphaJob = alphaEffect as i9.e_2
            composer.q(false)
            T.d_2.f(composer, alphaJob, isCurrent)
            val alphaState = alpha.c
            composer.q(false)
            // The current tip's offset uses A.a0_2(0), while a leaving tip uses the alpha duration
            // with easing A.C_2.a.
            val offsetSpec: A.z_2 = if (isCurrent) {
                A.a0_2(0)
            } else {
                A.G0_2(duration, 0, A.C_2.a)
            }
            composer.S(1801134152)
            composer.S(-820680359)
            var offsetHolder = composer.H()
            if (offsetHolder === empty) {
                offsetHolder = A.e_2.a(if (!isCurrent) 0.0f else 1.0f)
                composer.c0(offsetHolder)
            }
            val offset = offsetHolder as A.d_2
            composer.q(false)
            composer.S(-820677794)
            val offsetInvalid = composer.i(offset) or composer.h(isCurrent) or composer.i(offsetSpec)
            var offsetEffect = composer.H()
            if (offsetInvalid || offsetEffect === empty) {
                offsetEffect = OffsetAnimationJob(offset, isCurrent, offsetSpec, null)
                composer.c0(offsetEffect)
            }
            val offsetJob = offsetEffect as i9.e_2
            composer.q(false)
            T.d_2.f(composer, offsetJob, isCurrent)
            val offsetState = offset.c
            composer.q(false)
            val modifierCompanion = g0.i_2.a
            composer.S(-1948437990)
            val dimens = composer.l(LocalDimens) as Dimens
            composer.q(false)
            // The offset value is scaled by the negated slideDistance: offset 1 with a
            // slideDistance of 24 gives −24, and offset 0 gives 0.
            val slide = -dimens.slideDistance
            val modifier = androidx.compose.ui.graphics.a_2.b(
                androidx.compose.foundation.layout.a_2.d(modifierCompanion, 0.0f,
                    (offsetState.b.value as Number).toFloat() * slide),
                0.0f, 0.0f, (alphaState.b.value as Number).toFloat(), 0.0f, null, false, 131067
            )
            val measurePolicy = E.p_2.d(g0.a_2.a, false)
            val compositeKeyHash = composer.P
            val localMap = composer.n()
            val materialized = g0.m_2.c(composer, modifier)
            val factory = F0.i_2.b
            composer.W()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.f0()
            }
            T.d_2.T(composer, F0.i_2.e, measurePolicy)
            T.d_2.T(composer, F0.i_2.d, localMap)
            val setHash = F0.i_2.f
            if (composer.O || composer.H() != compositeKeyHash) {
                p.d_2.u(compositeKeyHash, composer, compositeKeyHash, setHash)
            }
            T.d_2.T(composer, F0.i_2.c, materialized)
            // Only the bits of changed masked with 0xe are forwarded to children.
            children.invoke(composer, changed and 0xe)
            composer.q(true)
        }
        return V8.D_2.a
    }
}
