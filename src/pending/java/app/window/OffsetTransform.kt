package app.window

import app.icon.IconDescriptions
import n0.J_2
import n0.u_2

/**
 * Combines [IconDescriptions.overlay] with the given value through [J_2.l].
 */
object OffsetTransform : (u_2) -> u_2 {
    override fun invoke(offset: u_2): u_2 {
        val value = offset.a
        // IconDescriptions.overlay is read on every call, not captured once.
        val combined: Long = J_2.l(IconDescriptions.overlay, value)
        return u_2(combined)
    }
}
