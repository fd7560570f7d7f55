/*
 * Two-argument composable callback that renders one parameterless composable chosen by kind,
 * passing along the stored flags. invoke casts the first argument to the composer, unboxes the
 * second only as a type check, and calls the chosen content with T.d_2.W(flags | 1) and that
 * composer. Any kind above 5, or a negative one, renders the controls preview.
 */
package app.game.tasks;

import app.icons.IconPainters;
import app.invite.InviteSender;
import app.util.AppHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for parameterless composables; "kind" selects the composable.
 */
public final class PreviewComposable implements Function2 {
    public final int kind;
    public final int flags;

    public PreviewComposable(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object number) {
        int type = this.kind;
        T.q_2 currentComposer = (T.q_2) composer;
        ((Integer) number).intValue();
        switch (type) {
            case 0:
                // Every case sets the lowest bit of flags before the W call; the cases differ only
                // in which content receives it.
                android.support.v4.media.session.a_2.c(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
            case 1:
                AppHelper.Content(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
            case 2:
                InviteSender.Content(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
            case 3:
                IconPainters.ToolbarPreview(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
            case 4:
                IconPainters.KeypadPreview(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
            case 5:
                IconPainters.BoardPreview(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
            default:
                IconPainters.ControlsPreview(T.d_2.W(flags | 1), currentComposer);
                return Unit.INSTANCE;
        }
    }
}
