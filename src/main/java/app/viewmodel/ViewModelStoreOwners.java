/*
 * Provides a Compose CompositionLocal for the ViewModelStoreOwner, with
 * DefaultOwnerFactory.INSTANCE as its default, and resolves the current owner during composition.
 * currentViewModelStoreOwner reads the local first. When that yields null, it falls back to the
 * owner registered on the composition's Android View tree.
 */
package app.viewmodel;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class ViewModelStoreOwners {
    public static final ProvidableCompositionLocal LocalViewModelStoreOwner;

    static {
        DefaultOwnerFactory defaultValue = DefaultOwnerFactory.INSTANCE;
        // structuralEqualityPolicy makes changes to the provided owner compare with equals.
        SnapshotMutationPolicy sentinel = SnapshotStateKt.structuralEqualityPolicy();
        LocalViewModelStoreOwner = CompositionLocalKt.compositionLocalOf(sentinel, defaultValue);
    }

    public static ViewModelStoreOwner currentViewModelStoreOwner(Composer composer) {
        // Every start here has a matching endReplaceableGroup on both paths, keeping the
        // composer's group nesting balanced.
        composer.startReplaceableGroup(-584162872);
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) composer.consume(LocalViewModelStoreOwner);
        if (viewModelStoreOwner == null) {
            // nothing provided: look the owner up from the current view
            composer.startReplaceableGroup(1382572291);
            // ViewTreeViewModelStoreOwner.get returns null when neither the view nor its ancestors
            // has an owner set, so the result can still be null.
            viewModelStoreOwner = ViewTreeViewModelStoreOwner.get((View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView()));
            composer.endReplaceableGroup();
        }
        composer.endReplaceableGroup();
        return viewModelStoreOwner;
    }
}
