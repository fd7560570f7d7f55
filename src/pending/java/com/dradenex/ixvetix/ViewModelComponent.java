package com.dradenex.ixvetix;

/**
 * Holds the singleton and retained components it was created with, and implements the marker and
 * entry-point interfaces listed.
 */
public final class ViewModelComponent implements
        EmptyMarker,
        InjectedActivity,
        ComponentMarker,
        activities.ActivityMarker,
        activities.ActivityLifecycleMarker,
        activities.EmptyMarker,
        activities.ActivityCallbackMarker,
        activities.ActivityObserverMarker,
        activities.ActivityBridgeMarker,
        app.gallery.LocalPicturesComponent,
        gallery.GalleryComponent,
        app.gallery.PictureListComponent,
        app.gallery.PixelArtworkComponent,
        screen.ScreenComponent,
        app.purchase.PurchaseComponent,
        app.purchase.SubscribeComponent,
        canvas.CanvasComponent,
        M8.a_2,
        M8.h_2,
        N8.g_2,
        N8.i_2,
        P8.a_2
{

    public final ViewModelComponent self = this;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelComponent(final SingletonComponentImpl singletonComponent,
            final ActivityRetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    // Class names of the view models that can be created through injection.
    public final Q8.b_2 createViewModelFactory() {
        // 17 must equal the number of names below, and the builder is sized with the same 17.
        // Raise both when adding a view model.
        v5.l_2.j(17, "expectedSize");
        C2.H_2 builder = new C2.H_2(17, 8);
        Boolean enabled = Boolean.TRUE;
        // These are plain strings, so the compiler does not check a class rename or package move;
        // it must be mirrored here. The order matches ids 0 to 16 in ViewModelFactoryProvider.
        builder.s("com.dradenex.ixvetix.ui.gallery.CategoryViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel", enabled);
        builder.s("com.dradenex.ixvetix.GameStateViewModel", enabled);
        builder.s("com.dradenex.sudoku.ui.game.GameViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.home.HomeViewModel", enabled);
        builder.s("com.dradenex.ixvetix.activity.InviteViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.game.KnittingViewModel", enabled);
        builder.s("com.dradenex.ixvetix.MainViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.mywork.MyWorkViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.gallery.PictureListViewModel", enabled);
        builder.s("com.dradenex.pixelart.fragments.PixelArtworkListViewModel", enabled);
        builder.s("com.dradenex.pixelart.activities.canvas.PixelEditorViewModel", enabled);
        builder.s("com.dradenex.ixvetix.activity.PreviewViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.purchase.PurchaseViewModel", enabled);
        builder.s("com.dradenex.ixvetix.activity.ShareViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel", enabled);
        builder.s("com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel", enabled);
        i7.J_2 keys = builder.c();
        return new Q8.b_2(keys);
    }
}
