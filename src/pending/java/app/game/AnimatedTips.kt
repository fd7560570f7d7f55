/*
 * Draws a tip prompt card in three nested layers chosen by variant. Any variant other than 0 or 1
 * draws a dimmed backdrop whose centered content is another AnimatedTips with variant 1. Variant 1
 * works out a padding modifier from the available width and hands it, through a Ref, to a
 * TipCardLambda shown by the animation call driven by visibleState. That lambda builds an
 * AnimatedTips with the secondary constructor, so variant 0 draws the card body. Every layer
 * passes the same scope, visibleState, tipState, onResult, labels and secondaryEnabled down
 * unchanged.
 */
package app.game

import androidx.compose.foundation.layout.FillElement
import dimens.Dimens
import dimens.LocalDimens
import kotlin.jvm.internal.Ref
import spacing.currentSpacing
import widgets.LabelContent

/**
 * One class serves as all three composable bodies: variant picks the branch of invoke that runs,
 * and the primary constructor is the only way to pass a variant other than 0.
 */
class AnimatedTips(
    val visibleState: A.H_2,
    val scope: y9.c_2,
    val tipState: T.Y_2,
    val onResult: i9.c_2,
    val primaryLabel: String,
    val secondaryEnabled: T.Y_2,
    val secondaryLabel: String,
    val variant: Int
) : i9.f_2 {

    /**
     * Takes the same values in a different order, with tipState and secondaryEnabled before
     * onResult and scope last, and always sets variant to 0, so positional callers must follow
     * this order rather than the primary one.
     */
    constructor(
        visibleState: A.H_2,
        tipState: T.Y_2,
        secondaryEnabled: T.Y_2,
        onResult: i9.c_2,
        primaryLabel: String,
        secondaryLabel: String,
        scope: y9.c_2
    ) : this(visibleState, scope, tipState, onResult, primaryLabel, secondaryEnabled, secondaryLabel, 0)

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (variant) {
            0 -> {
                // Card body: title, description and a row with two buttons.
                val composer = o2 as T.q_2
                val changed = (o3 as Number).toInt()
                // When changed masked with 0x11 equals 16 and composer.y() is true, the whole body
                // is skipped through composer.M().
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.M()
                } else {
                    val modifierCompanion = g0.i_2.a
                    val fillMaxWidth: FillElement = androidx.compose.foundation.layout.b_2.a
                    val columnModifier = androidx.compose.foundation.layout.b_2.k(fillMaxWidth)
                    val columnPolicy = E.v_2.a(E.k.c, g0.a_2.l, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = g0.m_2.c(composer, columnModifier)
                    val factory = F0.i_2.b
                    // The node is created with factory only when composer.O is true, otherwise
                    // f0() is called; in both cases the measure policy, locals, hash and modifier
                    // are then applied in this order, and the row below repeats the same sequence.
                    composer.W()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.f0()
                    }
                    val setMeasurePolicy = F0.i_2.e
                    T.d_2.T(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = F0.i_2.d
                    T.d_2.T(composer, setLocals, columnLocals)
                    val setHash = F0.i_2.f
                    // The hash setter runs when composer.O is true or when the value from
                    // composer.H() differs from columnHash.
                    if (composer.O || composer.H() != columnHash) {
                        p.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = F0.i_2.c
                    T.d_2.T(composer, setModifier, columnMaterialized)
                    val titleStyle = (composer.l(Q.b1_2.a) as Q.a1).g
                    // The title is padded only by titleTopPadding in the second slot, with the
                    // other three values at 0; the description below uses textPadding through a
                    // different padding call.
                    Q.W0_2.b("Get Tips",
                        androidx.compose.foundation.layout.a_2.k(fillMaxWidth, 0.0f,
                            currentSpacing(composer).titleTopPadding, 0.0f, 0.0f, 13), 0L,
                        0L, null, R0.k.d, null, 0L, null, X0.f_2(3), 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 64988)
                    Q.W0_2.b("Watch ads to get tips?",
                        androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.a_2.g(fillMaxWidth,
                            currentSpacing(composer).textPadding)), 0L, 0L, null, null, null, 0L, null, X0.f_2(3),
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 130556)
                    // Row background depends on the dark theme flag.
                    val rowModifier = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.b_2.c(fillMaxWidth, currentSpacing(composer).buttonBarHeight),
                        n0.J_2.c(if (ThemeFlags.isDarkTheme) 4280427042L else 4292730333L), n0.J_2.a)
                    val centerVertically = g0.a_2.k
                    val rowPolicy = E.T_2.a(E.k.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = g0.m_2.c(composer, rowModifier)
                    composer.W()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, setMeasurePolicy, rowPolicy)
                    T.d_2.T(composer, setLocals, rowLocals)
                    if (composer.O || composer.H() != rowHash) {
                        p.d_2.u(rowHash, composer, rowHash, setHash)
                    }
                    T.d_2.T(composer, setModifier, rowMaterialized)
                    val rowScope = E.W_2.a
                    composer.S(1610323894)
                    // The value read from composer.H() is reused unless scope, visibleState,
                    // tipState or onResult changed or it is still the empty marker T.l_2.a; in
                    // that case a new TipButtonClick with index 0 is built and passed to c0.
                    val firstInvalid = composer.i(scope) or composer.i(visibleState) or composer.g(tipState) or
                            composer.g(onResult)
                    var firstClick = composer.H()
                    val empty = T.l_2.a
                    if (firstInvalid || firstClick === empty) {
                        firstClick = TipButtonClick(scope, visibleState, tipState, onResult, 0)
                        composer.c0(firstClick)
                    }
                    val onFirstClick = firstClick as i9.a_2
                    composer.q(false)
                    val firstModifier = androidx.compose.foundation.layout.b_2.b(
                        B.f0_2.E(rowScope, modifierCompanion, 1.0f), 1.0f)
                    Q.l0_2.i(onFirstClick, firstModifier, false, null, null, null, null, null,
                        b0.b_2.b(1381301130, LabelContent(primaryLabel, 1), composer), composer, 805306368, 508)
                    Q.l0_2.d(androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.b_2.b(
                        modifierCompanion, 1.0f), currentSpacing(composer).dividerWidth), 0.0f, 0L, composer, 0)
                    composer.S(1610360406)
                    // The second handler repeats the same check under its own group key and
                    // produces a TipButtonClick with index 1, so each button keeps a separate
                    // handler.
                    val secondInvalid = composer.i(scope) or composer.i(visibleState) or composer.g(tipState) or
                            composer.g(onResult)
                    var secondClick = composer.H()
                    if (secondInvalid || secondClick === empty) {
                        secondClick = TipButtonClick(scope, visibleState, tipState, onResult, 1)
                        composer.c0(secondClick)
                    }
                    val onSecondClick = secondClick as i9.a_2
                    composer.q(false)
                    val secondModifier = androidx.compose.foundation.layout.b_2.b(
                        B.f0_2.E(rowScope, modifierCompanion, 1.0f), 1.0f)
                    // The second button's third argument is read from secondaryEnabled on every
                    // pass, and the cast requires the state to hold a Boolean.
                    val enabled = secondaryEnabled.value as Boolean
                    Q.l0_2.i(onSecondClick, secondModifier, enabled, null, null, null, null, null,
                        b0.b_2.b(-1306551167, LabelContent(secondaryLabel, 2), composer), composer, 805306368, 504)
                    composer.q(true)
                    composer.q(true)
                }
            }
            1 -> {
                // Centers the card within the maximum content width, or pads it on narrow screens.
                val constraintsScope = o1 as E.u_2
                val composer = o2 as T.q_2
                var changed = (o3 as Number).toInt()
                // If the caller left the bits in mask 6 of changed clear, 4 is filled in when
                // composer.g(constraintsScope) is true and 2 otherwise; the skip test below then
                // compares changed masked with 0x13 against 18.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.g(constraintsScope)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.y()) {
                    composer.M()
                } else {
                    val modifierRef = Ref.ObjectRef<g0.l_2>()
                    // With maxWidth 800 and maxContentWidth 600, the wide branch gives a padding
                    // value of (800 − 600) / 2 = 100. At exactly 600 the value is 0, and a
                    // narrower width such as 400 uses horizontalMargin instead.
                    val maxWidth = constraintsScope.b()
                    composer.S(-1948437990)
                    val local = LocalDimens
                    val dimens = composer.l(local) as Dimens
                    composer.q(false)
                    val compare = maxWidth.compareTo(dimens.maxContentWidth)
                    val modifierCompanion = g0.i_2.a
                    val padding: g0.l_2
                    if (compare >= 0) {
                        composer.S(-1722685546)
                        val width = constraintsScope.b()
                        composer.S(-1948437990)
                        val wideDimens = composer.l(local) as Dimens
                        composer.q(false)
                        padding = androidx.compose.foundation.layout.a_2.i(modifierCompanion,
                            (width - wideDimens.maxContentWidth) / 2, 0.0f, 2)
                        composer.q(false)
                    } else {
                        composer.S(-1722559066)
                        composer.S(-1948437990)
                        val narrowDimens = composer.l(local) as Dimens
                        composer.q(false)
                        padding = androidx.compose.foundation.layout.a_2.i(modifierCompanion,
                            narrowDimens.horizontalMargin, 0.0f, 2)
                        composer.q(false)
                    }
                    // The element has to be assigned before content is built, because
                    // TipCardLambda reads modifierRef.element when it runs rather than taking the
                    // modifier as a constructor value.
                    modifierRef.element = padding
                    val enter = z.y_2.c(null, 0.0f, 7)
                    val exit = z.y_2.d()
                    val content = b0.b_2.b(-794136191,
                        TipCardLambda(modifierRef, scope, visibleState, tipState, onResult, primaryLabel,
                            secondaryEnabled, secondaryLabel), composer)
                    androidx.compose.animation.a_2.b(visibleState, null, enter, exit, null, content, composer, 200064)
                }
            }
            else -> {
                // Dimmed full-screen backdrop that hosts the card.
                val composer = o2 as T.q_2
                // The backdrop color is derived from field q of the color scheme with the factor
                // 0.32, and the modifier chain also applies the fill element b_2.a.
                val modifier = androidx.compose.foundation.layout.b_2.b(
                    androidx.compose.foundation.a_2.a(g0.i_2.a,
                        n0.u_2.b((composer.l(Q.N.a) as Q.L_2).q, 0.32f), n0.J_2.a)
                        .h(androidx.compose.foundation.layout.b_2.a), 1.0f)
                val center = g0.a_2.e
                // The box places its content with g0.a_2.e and hosts a variant-1 AnimatedTips,
                // which adds the width-dependent padding around the card.
                a.a_2.a(modifier, center, false,
                    b0.b_2.b(999753897,
                        AnimatedTips(visibleState, scope, tipState, onResult, primaryLabel, secondaryEnabled,
                            secondaryLabel, 1), composer),
                    composer, 3120, 4)
            }
        }
        return V8.D_2.a
    }
}
