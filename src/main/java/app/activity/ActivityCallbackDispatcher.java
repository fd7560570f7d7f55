/*
 * Routes a context-ready callback to the setup step of one activity type. Each activity registers
 * an instance with its own kind code in its constructor. When androidx reports the context
 * available, onContextAvailable switches on kind and casts target to the matching class. It then
 * calls that class's inject or onContextReady, requests its generated component once behind a
 * flag, or, for kind 10, hands the AppCompat delegate its restored state. Kind and target must
 * agree, because every branch casts.
 */
package app.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dradenex.ixvetix.BindsModule_BindFactory;
import com.dradenex.ixvetix.FactoryFactory;
import com.dradenex.ixvetix.HomeActivity;
import com.dradenex.ixvetix.KnittingActivity;
import com.dradenex.ixvetix.MainActivity;
import com.dradenex.ixvetix.activity.CategoryActivity;
import com.dradenex.ixvetix.activity.InviteActivity;
import com.dradenex.ixvetix.activity.PreviewActivity;
import com.dradenex.ixvetix.activity.ShareActivity;
import com.dradenex.ixvetix.activity.ShareVideoActivity;
import com.dradenex.ixvetix.activity.SplashActivity;
import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity;
import com.dradenex.ixvetix.ui.gallery.LocalPicturesActivity;
import com.dradenex.ixvetix.ui.gallery.PictureListActivity;
import com.dradenex.ixvetix.ui.gallery.PixelArtworkListActivity;
import com.dradenex.ixvetix.ui.mywork.MyWorkActivity;
import com.dradenex.ixvetix.ui.purchase.PurchaseActivity;
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity;
import com.dradenex.pixelart.activities.canvas.CanvasActivity;

import app.gallery.LocalPicturesComponent;
import app.gallery.PictureListComponent;
import app.gallery.PixelArtworkComponent;
import app.purchase.PurchaseComponent;
import app.purchase.SubscribeComponent;
import v4.CanvasComponent;

public final class ActivityCallbackDispatcher implements OnContextAvailableListener {
    /**
     * Selects the branch in onContextAvailable. Codes 0 to 17 each name one activity type, and
     * every other value falls to the CanvasActivity branch.
     */
    public final int kind;
    /**
     * The activity that registered this listener. Each branch casts it to the class its kind
     * names, so a mismatched pair throws ClassCastException when the callback fires, not at
     * construction.
     */
    public final AppCompatActivity target;

    public ActivityCallbackDispatcher(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The context argument is never read; every branch works only on target.
     */
    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            // InjectedActivity's constructor registers kind 0, so this call reaches the concrete
            // subclass's implementation of the abstract inject().
            case 0:
                ((AdBannerActivity) this.target).inject();
                return;
            case 1:
                ((CategoryActivity) this.target).onContextReady();
                return;
            case 2:
                {
                    // InviteActivity is handled through its MultiModeActivity base, which owns the
                    // injected flag. MultiModeActivity registers kind 2 for any mode other than 1
                    // or 2.
                    MultiModeActivity inviteActivity = (InviteActivity) this.target;
                    if (!inviteActivity.injected) {
                        // generatedComponent() is called only for its effect. The cast throws
                        // ClassCastException if the component is not an InviteActivityInjector,
                        // and the value is discarded.
                        inviteActivity.injected = true;
                        ((InviteActivityInjector) inviteActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 3:
                {
                    PreviewActivity previewActivity = (PreviewActivity) this.target;
                    // Once-only pattern shared by the flag branches. The flag is set before the
                    // component is requested, so a repeated dispatch returns at once, and the flag
                    // stays true even if generatedComponent throws.
                    if (!previewActivity.injected) {
                        previewActivity.injected = true;
                        ((EmptyMarker) previewActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 4:
                ((ShareActivity) this.target).inject();
                return;
            case 5:
                ((ShareVideoActivity) this.target).inject();
                return;
            case 6:
                {
                    // Same once-only request; the cast checks that the splash activity's component
                    // is a SplashActivityInjector.
                    SplashActivity splashActivity = (SplashActivity) this.target;
                    if (!splashActivity.injected) {
                        splashActivity.injected = true;
                        ((SplashActivityInjector) splashActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 7:
                {
                    // HomeActivity arrives here from MultiModeActivity's mode-1 constructor, which
                    // registers kind 7.
                    MultiModeActivity homeActivity = (HomeActivity) this.target;
                    if (!homeActivity.injected) {
                        homeActivity.injected = true;
                        ((BindsModule_BindFactory) homeActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 8:
                ((KnittingActivity) this.target).inject();
                return;
            case 9:
                {
                    // MainActivity arrives here through MultiModeActivity's no-argument
                    // constructor, which uses mode 2 and registers kind 9.
                    MultiModeActivity mainActivity = (MainActivity) this.target;
                    if (!mainActivity.injected) {
                        mainActivity.injected = true;
                        ((FactoryFactory) mainActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 10:
                {
                    // restores the appcompat delegate from the saved state
                    AppCompatActivity activity = this.target;
                    // installViewFactory runs before the delegate's onCreate, so the delegate
                    // becomes the LayoutInflater factory before any layout is inflated and can
                    // substitute AppCompat widgets.
                    AppCompatDelegate delegate = activity.getDelegate();
                    delegate.installViewFactory();
                    // consumeRestoredStateForKey returns null on a first launch and removes the
                    // entry once read, so the delegate receives its saved bundle at most once.
                    delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                    return;
                }
            case 11:
                ((FreePicturesActivity) this.target).inject();
                return;
            case 12:
                {
                    LocalPicturesActivity localPicturesActivity = (LocalPicturesActivity) this.target;
                    if (!localPicturesActivity.injected) {
                        localPicturesActivity.injected = true;
                        ((LocalPicturesComponent) localPicturesActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 13:
                {
                    PictureListActivity pictureListActivity = (PictureListActivity) this.target;
                    // This activity keeps its once-only flag in a field named initialized instead
                    // of injected; the logic is the same.
                    if (!pictureListActivity.initialized) {
                        pictureListActivity.initialized = true;
                        ((PictureListComponent) pictureListActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 14:
                {
                    PixelArtworkListActivity pixelArtworkListActivity = (PixelArtworkListActivity) this.target;
                    if (!pixelArtworkListActivity.injected) {
                        pixelArtworkListActivity.injected = true;
                        ((PixelArtworkComponent) pixelArtworkListActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 15:
                ((MyWorkActivity) this.target).onContextReady();
                return;
            case 16:
                {
                    PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
                    if (!purchaseActivity.injected) {
                        purchaseActivity.injected = true;
                        ((PurchaseComponent) purchaseActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            case 17:
                {
                    SubscribeActivity subscribeActivity = (SubscribeActivity) this.target;
                    if (!subscribeActivity.injected) {
                        subscribeActivity.injected = true;
                        ((SubscribeComponent) subscribeActivity.generatedComponent()).getClass();
                    }
                    return;
                }
            // Any kind not matched above, including negative values and values above 17, lands
            // here and is cast to CanvasActivity.
            default:
                {
                    CanvasActivity canvasActivity = (CanvasActivity) this.target;
                    if (!canvasActivity.injected) {
                        canvasActivity.injected = true;
                        ((CanvasComponent) canvasActivity.generatedComponent()).getClass();
                    }
                    return;
                }
        }
    }
}
