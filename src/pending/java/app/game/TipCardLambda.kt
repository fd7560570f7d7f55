/*
 * Draws the card surface for the tip prompt. It reads the padding modifier that AnimatedTips
 * variant 1 placed in modifierRef, derives shape and elevation from LocalDimens and colors from
 * field n of the color scheme, and passes an AnimatedTips built with the secondary constructor,
 * and so with variant 0, as the card's content.
 */
package app.game

import dimens.Dimens
import dimens.LocalDimens
import kotlin.jvm.internal.Ref

class TipCardLambda(
    val modifierRef: Ref.ObjectRef<g0.l_2>,
    val scope: y9.c_2,
    val visibleState: A.H_2,
    val tipState: T.Y_2,
    val onResult: i9.c_2,
    val primaryLabel: String,
    val secondaryEnabled: T.Y_2,
    val secondaryLabel: String
) : i9.f_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as T.q_2
        // The modifier is read at call time, so modifierRef.element must already be set before
        // this lambda runs.
        val modifier = modifierRef.element
        composer.S(-1948437990)
        val local = LocalDimens
        val dimens = composer.l(local) as Dimens
        composer.q(false)
        val shape = J.e_2.a(dimens.cornerRadius)
        composer.S(-1948437990)
        val elevationDimens = composer.l(local) as Dimens
        composer.q(false)
        val elevation = Q.l0_2.k(elevationDimens.elevation, 62)
        val colors = Q.l0_2.j((composer.l(Q.N.a) as Q.L_2).n, composer)
        Q.l0_2.c(
            modifier, shape, colors, elevation,
            b0.b_2.b(-841962765,
                AnimatedTips(visibleState, tipState, secondaryEnabled, onResult, primaryLabel, secondaryLabel, scope),
                composer),
            composer, 196608, 16
        )
        return V8.D_2.a
    }
}
