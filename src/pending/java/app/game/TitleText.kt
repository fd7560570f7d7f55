/*
 * Draws a TipMessage's text inside a padded column, with a text color that stands out against
 * backgroundColor. Padding comes from the horizontalPadding and verticalPadding values of
 * LocalDimens. The color first comes from Q.N.a for the scheme and background, and a contrast
 * comparison is used when that returns 16L.
 */
package app.game

import androidx.compose.foundation.layout.FillElement
import colors.contrastRatio
import dimens.Dimens
import dimens.LocalDimens

class TitleText(val modifier: g0.l_2, val item: TipMessage, val backgroundColor: Long) : i9.f_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as T.q_2
        val changed = (o2 as Number).toInt()
        // All drawing is skipped through composer.M() when changed masked with 0x11 is 16 and
        // composer.y() is true.
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            composer.S(-1948437990)
            val local = LocalDimens
            val dimens = composer.l(local) as Dimens
            composer.q(false)
            val padding = dimens.horizontalPadding
            // horizontalPadding fills the first and third padding slots and leaves the other two
            // at 0.
            val columnModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.a_2.k(modifier, padding, 0.0f, padding, 0.0f, 10)
            )
            val columnPolicy = E.v_2.a(E.k.e, g0.a_2.l, composer, 6)
            val compositeKeyHash = composer.P
            val localMap = composer.n()
            val materialized = g0.m_2.c(composer, columnModifier)
            val factory = F0.i_2.b
            composer.W()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.f0()
            }
            T.d_2.T(composer, F0.i_2.e, columnPolicy)
            T.d_2.T(composer, F0.i_2.d, localMap)
            val setHash = F0.i_2.f
            if (composer.O || composer.H() != compositeKeyHash) {
                p.d_2.u(compositeKeyHash, composer, compositeKeyHash, setHash)
            }
            T.d_2.T(composer, F0.i_2.c, materialized)
            val text = item.text
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.b_2.a
            composer.S(-1948437990)
            val topDimens = composer.l(local) as Dimens
            composer.q(false)
            val topPadding = topDimens.verticalPadding
            composer.S(-1948437990)
            val bottomDimens = composer.l(local) as Dimens
            composer.q(false)
            // verticalPadding is read through two separate LocalDimens lookups and fills the
            // second and fourth slots, with fillMaxWidth as the base.
            val textModifier = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.layout.a_2.k(fillMaxWidth, 0.0f, topPadding, 0.0f,
                    bottomDimens.verticalPadding, 5)
            )
            val colorScheme = composer.l(Q.N.a) as Q.L_2
            val background = backgroundColor
            var textColor = Q.N.a(colorScheme, background)
            // 16L is an unspecified color: fall back to black or white, whichever contrasts more.
            if (textColor == 16L) {
                textColor = n0.u_2.b
                val blackContrast = contrastRatio(background, textColor)
                val white = n0.u_2.e
                // Black is kept only when its contrast is strictly greater than white's, so a tie,
                // such as both ratios being 4.5, picks white.
                if (!(blackContrast > contrastRatio(background, white))) {
                    textColor = white
                }
            }
            val textStyle = (composer.l(Q.b1_2.a) as Q.a1).k
            Q.W0_2.b(text, textModifier, textColor, 0L, null, null, null, 0L, null, X0.f_2(3), 0L, 0, false, 0, 0,
                null, textStyle, composer, 0, 0, 65016)
            // This call pairs with the W() call that opened the column node.
            composer.q(true)
        }
        return V8.D_2.a
    }
}
