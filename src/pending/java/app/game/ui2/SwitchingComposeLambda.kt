/*
 * Picks one of three call paths by kind and runs it with the composer passed to invoke. The four
 * untyped slots are cast to the types the chosen path expects, so a slot holding another type
 * throws ClassCastException when invoke runs. Every branch first checks the low two bits of
 * changedFlags and composer.y(), and calls composer.M() in place of the body when both hold.
 */
package app.game.ui2

import A.H_2
import B.p0_2
import Q.L_2
import Q.a1
import Q.i0_2
import Q.l0_2
import Q.v0_2
import T.Y_2
import T.q_2
import app.game.GameViewModel2
import app.game.tasks.TextButtonContent2
import app.game.ui.GameActions
import app.game.ContentRenderer
import com.dradenex.ixvetix.SwitchAction
import com.dradenex.sudoku.ui.game.GameViewModel
import z.y_2

class SwitchingComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function2<q_2, Int, Unit> {
    override fun invoke(composer: q_2, changedFlags: Int) {
        // Kinds 0 and 1 have their own branches; every other value, negative ones included, takes
        // the else branch.
        when (kind) {
            0 -> {
                // Example: changedFlags 6 gives 6 and 3 = 2, so composer.y() is consulted; 7 gives
                // 3, and the body runs without calling composer.y(), since && stops early.
                if ((changedFlags and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val colorScheme = first as L_2
                    val shapeScheme = second as v0_2
                    val typographyScheme = third as a1
                    val content = fourth as b0.a_2
                    i0_2.a(colorScheme, shapeScheme, typographyScheme, content, composer, 0, 0)
                }
            }

            1 -> {
                if ((changedFlags and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    composer.S(-1127893800)
                    val viewModel = first as GameViewModel
                    val viewModelChanged = composer.i(viewModel)
                    val actions = second as GameActions
                    // Kotlin's infix or does not short-circuit, so composer.i runs for both
                    // viewModel and actions even when the first already reports a change.
                    val invalid = viewModelChanged or composer.i(actions)
                    // Reuse the remembered click action unless its inputs changed
                    var onClickAction = composer.H()
                    if (invalid || onClickAction === T.l_2.a) {
                        onClickAction = SwitchAction(2, viewModel, actions)
                        composer.c0(onClickAction)
                    }
                    val onClick = onClickAction as Function0<*>
                    composer.q(false)
                    // third must be a Y_2 whose value is a Boolean; its value is read again each
                    // time this branch runs.
                    val isEnabled = (third as Y_2<*>).value as Boolean
                    val text = fourth as String
                    l0_2.i(
                        onClick, null, isEnabled, null, null, null, null, null,
                        b0.b_2.b(1536130846, TextButtonContent2(text, 0), composer),
                        composer, 805306368, 506
                    )
                }
            }

            else -> {
                if ((changedFlags and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val animationSpec = y_2.a(null, 3)
                    val sizeAnimationSpec = y_2.b(null, 3)
                    val forward = third as y9.c_2
                    val actions = fourth as GameViewModel2
                    val state = first as H_2
                    val flowState = second as p0_2
                    val content = b0.b_2.b(
                        1646550833,
                        ContentRenderer(state, flowState, forward, actions, 2),
                        composer
                    )
                    // Receives first cast to H_2 again (the same object as state), the two specs
                    // from y_2.a and y_2.b, and the wrapped ContentRenderer.
                    androidx.compose.animation.a_2.b(
                        first as H_2, null, animationSpec, sizeAnimationSpec, null, content, composer, 200064
                    )
                }
            }
        }
    }
}
