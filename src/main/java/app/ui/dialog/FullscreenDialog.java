/*
 * Dialog that asks for a fullscreen window when it is created and dims the content behind it each
 * time it is shown.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public final class FullscreenDialog extends Dialog {
    @Override
    public final void onCreate(Bundle bundle) {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. The flag is set before
        // super.onCreate so that it is already in place while the dialog builds its content.
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
    }

    @Override
    public final void show() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Value 2 is FLAG_DIM_BEHIND; together with a dimAmount of 0.5, the content behind the
        // dialog is darkened by half.
        attributes.flags = 2;
        attributes.dimAmount = 0.5f;
        getWindow().setAttributes(attributes);
        super.show();
    }

    public FullscreenDialog(Context context, int i) {
        super(context, i);
    }
}
