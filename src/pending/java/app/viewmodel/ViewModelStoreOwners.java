package app.viewmodel;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.q0_2;

import runtime.Composer;
import runtime.ComposerSentinel;
import runtime.FragmentHost;

/**
 * Exposes the composition local that supplies a ViewModel store owner, and reads it back inside a
 * composable.
 */
public abstract class ViewModelStoreOwners {
    public static final FragmentHost LocalViewModelStoreOwner;

    static {
        DefaultOwnerFactory defaultValue = DefaultOwnerFactory.INSTANCE;
        ComposerSentinel sentinel = ComposerSentinel.DEFAULT;
        LocalViewModelStoreOwner = new FragmentHost(sentinel, defaultValue);
    }

    /**
     * Groups must nest: on both paths the fallback group is closed before the outer group, so the
     * composer's group stack stays balanced.
     */
    public static q0_2 currentViewModelStoreOwner(Composer composer) {
        composer.startGroup(-584162872);
        q0_2 viewModelStoreOwner = (q0_2) composer.consume(LocalViewModelStoreOwner);
        if (viewModelStoreOwner == null) {
            // nothing provided: look the owner up from the current view
            composer.startGroup(1382572291);
            viewModelStoreOwner = f0_2.i((View) composer.consume(AndroidCompositionLocals_androidKt.f));
            composer.endGroup(false);
        }
        composer.endGroup(false);
        return viewModelStoreOwner;
    }
}
