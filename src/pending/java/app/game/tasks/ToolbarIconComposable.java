/*
 * Composable content for the game toolbar, chosen by kind: 0 draws the close icon, 1 the help
 * icon, 2 the hint label and 3 or any other kind the reset label. The four static instances are
 * the ones ComposableSingletons wraps. Each branch casts the first argument to the composer; when
 * the low two bits of the second argument equal 2 and composer.y() is true it only calls M(),
 * otherwise it builds its content.
 */
package app.game.tasks;

import app.common.JobUtils;
import app.icons.IconPainters;
import app.theme.Spacing;
import app.theme.SpacingLocals;
import com.dradenex.sudoku.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import Q.W0_2;
import Q.f0_2;

/**
 * Composable content for icons and text in the game screen toolbar.
 */
public final class ToolbarIconComposable implements Function2 {
    public static final ToolbarIconComposable CLOSE_ICON = new ToolbarIconComposable(0);
    public static final ToolbarIconComposable HELP_ICON = new ToolbarIconComposable(1);
    public static final ToolbarIconComposable HINT_TEXT = new ToolbarIconComposable(2);
    public static final ToolbarIconComposable RESET_TEXT = new ToolbarIconComposable(3);

    /**
     * Read on every invoke, so one instance always renders the same content.
     */
    public final int kind;

    public ToolbarIconComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input1, Object input2) {
        switch (kind) {
            case 0:
                T.q_2 composer = (T.q_2) input1;
                // A null second argument, or one that is not a Number, throws before anything is
                // drawn.
                if ((((Number) input2).intValue() & 3) == 2 && composer.y()) {
                    composer.M();
                } else {
                    t0.f_2 painter = IconPainters.closeIcon();
                    g0.i_2 modifier = g0.i_2.a;
                    composer.S(-1948437990);
                    // The icon size comes from spacing.iconSize in LocalSpacing, so changing that
                    // value resizes both the close and help icons.
                    Spacing spacing = (Spacing) composer.l(SpacingLocals.LocalSpacing);
                    composer.q(false);
                    f0_2.b(painter, "Close", androidx.compose.foundation.layout.b_2.f(modifier, spacing.iconSize), 0L, composer, 48, 8);
                }
                return Unit.INSTANCE;
            case 1:
                T.q_2 composer2 = (T.q_2) input1;
                if ((((Number) input2).intValue() & 3) == 2 && composer2.y()) {
                    composer2.M();
                } else {
                    // Unlike the close icon, the help painter is loaded from a drawable resource
                    // through the composer.
                    t0.f_2 painter = IconPainters.iconResource(R.drawable.icon_help, composer2);
                    g0.i_2 modifier = g0.i_2.a;
                    composer2.S(-1948437990);
                    Spacing spacing = (Spacing) composer2.l(SpacingLocals.LocalSpacing);
                    composer2.q(false);
                    f0_2.b(painter, "help", androidx.compose.foundation.layout.b_2.f(modifier, spacing.iconSize), 0L, composer2, 48, 8);
                }
                return Unit.INSTANCE;
            case 2:
                T.q_2 composer3 = (T.q_2) input1;
                if ((((Number) input2).intValue() & 3) == 2 && composer3.y()) {
                    composer3.M();
                } else {
                    // Label text is looked up from R.string.hint through the composer; the
                    // remaining arguments are null, zero or false.
                    W0_2.b(JobUtils.stringResource(R.string.hint, composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Kind 3 and any unexpected kind both land here and draw the reset label.
            default:
                T.q_2 composer4 = (T.q_2) input1;
                if ((((Number) input2).intValue() & 3) == 2 && composer4.y()) {
                    composer4.M();
                } else {
                    W0_2.b(JobUtils.stringResource(R.string.reset, composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
