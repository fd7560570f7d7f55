/*
 * When invoked, forwards its stored color, scope and content, the composer and T.d_2.W(flags or 1)
 * to R.a_2.a.
 */
package R

import N0.E_2
import T.q_2

class ContentLambda(
    val color: Long,
    val scope: E_2,
    val content: b0.a_2,
    val flags: Int
) : Function2<q_2, Int, Unit> {
    override fun invoke(composer: q_2, changed: Int) {
        val updatedFlags = T.d_2.W(flags or 1)
        R.a_2.a(color, scope, content, composer, updatedFlags)
    }
}
