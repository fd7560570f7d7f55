/*
 * Merges a base style with override values and returns base itself when no override would change
 * it. mergeTextStyle treats null, the 16L colour, and a size or spacing for which g_2.h0 holds as
 * "keep base's value". Otherwise it resolves one foreground from brush or textColor and builds a
 * new x_2 from the overrides and base.
 */
package app.text.style

import N0.x_2
import n0.J_2
import n0.M_2
import n0.P_2

/**
 *  Returns a new span style merging a [base] style with the given parameters,
 *  where each empty parameter is equivalent to specifying Unspecified or null.
 */
object TextStyleMerger {
    @JvmField
    val DefaultFontSize: Long = com.facebook.appevents.g_2.d0(14)

    @JvmField
    val ZeroSize: Long = com.facebook.appevents.g_2.d0(0)

    @JvmField
    val DefaultColorSize: Long = n0.u_2.k

    @JvmField
    val DefaultSpanColor: X0.k = run {
        val color = n0.u_2.b
        // 16L stands for an unspecified color
        if (color != 16L) X0.c_2(color) else X0.i_2.a
    }

    @JvmStatic
    fun mergeTextStyle(
        base: x_2,
        textColor: Long,
        brush: J_2?,
        alpha: Float,
        fontSize: Long,
        fontWeight: R0.k?,
        fontStyle: R0.i_2?,
        fontSynthesis: R0.j_2?,
        fontFamily: R0.n_2?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: X0.a_2?,
        textGeometricTransform: X0.l_2?,
        localeList: T0.b_2?,
        backgroundColor: Long,
        textDecoration: X0.g_2?,
        shadow: M_2?,
        drawStyle: p0.c_2?
    ): x_2 {
        // The checks stop at the first difference. The brush is compared even when null, so
        // passing no brush against a base that has one counts as a change.
        val differs = !com.facebook.appevents.g_2.h0(fontSize) && !Y0.l_2.a(fontSize, base.b) ||
            brush == null && textColor != 16L && !n0.u_2.c(textColor, base.a.b()) ||
            fontStyle != null && fontStyle != base.d ||
            fontWeight != null && fontWeight != base.c ||
            fontFamily != null && fontFamily !== base.f ||
            !com.facebook.appevents.g_2.h0(letterSpacing) && !Y0.l_2.a(letterSpacing, base.h) ||
            textDecoration != null && textDecoration != base.m ||
            brush != base.a.e() ||
            brush != null && alpha != base.a.a() ||
            fontSynthesis != null && fontSynthesis != base.e ||
            fontFeatureSettings != null && fontFeatureSettings != base.g ||
            baselineShift != null && baselineShift != base.i
        // The last five values are checked apart from differs, with the same rule that null or 16L
        // keeps base's value.
        if (!differs &&
            (textGeometricTransform == null || textGeometricTransform == base.j) &&
            (localeList == null || localeList == base.k) &&
            (backgroundColor == 16L || n0.u_2.c(backgroundColor, base.l)) &&
            (shadow == null || shadow == base.n) &&
            (drawStyle == null || drawStyle == base.o)
        ) {
            return base
        }

        var foreground: X0.k = X0.i_2.a
        if (brush != null) {
            // For a P_2 brush, its e and alpha go through m_2.C; a 16L result leaves foreground at
            // X0.i_2.a.
            if (brush is P_2) {
                val modulated = com.facebook.appevents.m_2.C(brush.e, alpha)
                if (modulated != 16L) {
                    foreground = X0.c_2(modulated)
                }
            } else {
                // Any brush that is neither P_2 nor n0.q_2 makes the call throw.
                if (brush !is n0.q_2) {
                    throw A2.c_2()
                }
                foreground = X0.b_2(brush, alpha)
            }
        } else if (textColor != 16L) {
            foreground = X0.c_2(textColor)
        }

        val newForeground = base.a.c(foreground)
        val newFontFamily = fontFamily ?: base.f
        // Font size and letter spacing fall back to base when g_2.h0 holds for the given value.
        // Other nullable values fall back on null, and backgroundColor falls back on 16L.
        val newFontSize = if (!com.facebook.appevents.g_2.h0(fontSize)) fontSize else base.b
        val newSpanStyle = x_2(
            newForeground,
            newFontSize,
            fontWeight ?: base.c,
            fontStyle ?: base.d,
            fontSynthesis ?: base.e,
            newFontFamily,
            fontFeatureSettings ?: base.g,
            if (com.facebook.appevents.g_2.h0(letterSpacing)) base.h else letterSpacing,
            baselineShift ?: base.i,
            textGeometricTransform ?: base.j,
            localeList ?: base.k,
            if (backgroundColor == 16L) base.l else backgroundColor,
            textDecoration ?: base.m,
            shadow ?: base.n,
            drawStyle ?: base.o
        )
        return newSpanStyle
    }
}
