package com.dradenex.ixvetix;

/**
 * Holds one view model provider per entry of the map built in a(). The integer passed to each
 * provider (0 to 16) is distinct and pairs with the field it is stored in.
 */
public final class ViewModelFactoryProvider2 implements M8.f_2, P8.a_2 {
    
    public final SingletonComponentImpl singletonComponent;
    public final androidx.lifecycle.c0 savedStateHandle;
    
    public final ViewModelFactoryProvider categoryProvider;
    public final ViewModelFactoryProvider freePicturesProvider;
    public final ViewModelFactoryProvider gameStateProvider;
    public final ViewModelFactoryProvider gameProvider;
    public final ViewModelFactoryProvider homeProvider;
    public final ViewModelFactoryProvider inviteProvider;
    public final ViewModelFactoryProvider knittingProvider;
    public final ViewModelFactoryProvider mainProvider;
    public final ViewModelFactoryProvider myWorkProvider;
    public final ViewModelFactoryProvider pictureListProvider;
    public final ViewModelFactoryProvider pixelArtworkListProvider;
    public final ViewModelFactoryProvider pixelEditorProvider;
    public final ViewModelFactoryProvider previewProvider;
    public final ViewModelFactoryProvider purchaseProvider;
    public final ViewModelFactoryProvider shareProvider;
    public final ViewModelFactoryProvider unlockGroupProvider;
    public final ViewModelFactoryProvider userPicturesProvider;
    
    public ViewModelFactoryProvider2(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, androidx.lifecycle.c0 savedStateHandle) {
        this.singletonComponent = singletonCImpl;this.savedStateHandle = savedStateHandle;
        // 'this' is handed out before the later provider fields are assigned. Anything that reads
        // those fields during construction would see null.
        this.categoryProvider = new ViewModelFactoryProvider(singletonComponent, this, 0);
        this.freePicturesProvider = new ViewModelFactoryProvider(singletonComponent, this, 1);
        this.gameStateProvider = new ViewModelFactoryProvider(singletonComponent, this, 2);
        this.gameProvider = new ViewModelFactoryProvider(singletonComponent, this, 3);
        this.homeProvider = new ViewModelFactoryProvider(singletonComponent, this, 4);
        this.inviteProvider = new ViewModelFactoryProvider(singletonComponent, this, 5);
        this.knittingProvider = new ViewModelFactoryProvider(singletonComponent, this, 6);
        this.mainProvider = new ViewModelFactoryProvider(singletonComponent, this, 7);
        this.myWorkProvider = new ViewModelFactoryProvider(singletonComponent, this, 8);
        this.pictureListProvider = new ViewModelFactoryProvider(singletonComponent, this, 9);
        this.pixelArtworkListProvider = new ViewModelFactoryProvider(singletonComponent, this, 10);
        this.pixelEditorProvider = new ViewModelFactoryProvider(singletonComponent, this, 11);
        this.previewProvider = new ViewModelFactoryProvider(singletonComponent, this, 12);
        this.purchaseProvider = new ViewModelFactoryProvider(singletonComponent, this, 13);
        this.shareProvider = new ViewModelFactoryProvider(singletonComponent, this, 14);
        this.unlockGroupProvider = new ViewModelFactoryProvider(singletonComponent, this, 15);
        this.userPicturesProvider = new ViewModelFactoryProvider(singletonComponent, this, 16);
    }
    
    // Maps each view model class name to its provider.
    public final Q8.b_2 a() {
        // 17 equals the number of s() calls below. Change it whenever a view model entry is added
        // or removed.
        v5.l_2.j(17, "expectedSize");
        C2.H_2 mapBuilder = new C2.H_2(17, 8);
        // Keys are fully qualified class names and must match each view model's real name.
        // GameViewModel, PixelArtworkListViewModel and PixelEditorViewModel live outside this
        // package.
        mapBuilder.s("com.dradenex.ixvetix.ui.gallery.CategoryViewModel", this.categoryProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel", this.freePicturesProvider);
        mapBuilder.s("com.dradenex.ixvetix.GameStateViewModel", this.gameStateProvider);
        mapBuilder.s("com.dradenex.sudoku.ui.game.GameViewModel", this.gameProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.home.HomeViewModel", this.homeProvider);
        mapBuilder.s("com.dradenex.ixvetix.activity.InviteViewModel", this.inviteProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.game.KnittingViewModel", this.knittingProvider);
        mapBuilder.s("com.dradenex.ixvetix.MainViewModel", this.mainProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.mywork.MyWorkViewModel", this.myWorkProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.gallery.PictureListViewModel", this.pictureListProvider);
        mapBuilder.s("com.dradenex.pixelart.fragments.PixelArtworkListViewModel", this.pixelArtworkListProvider);
        mapBuilder.s("com.dradenex.pixelart.activities.canvas.PixelEditorViewModel", this.pixelEditorProvider);
        mapBuilder.s("com.dradenex.ixvetix.activity.PreviewViewModel", this.previewProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.purchase.PurchaseViewModel", this.purchaseProvider);
        mapBuilder.s("com.dradenex.ixvetix.activity.ShareViewModel", this.shareProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel", this.unlockGroupProvider);
        mapBuilder.s("com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel", this.userPicturesProvider);
        // A fresh map is built on every call to a(). The provider objects inside it are the same
        // ones every time.
        i7.J_2 viewModelMap = mapBuilder.c();
        return new Q8.b_2(viewModelMap);
    }
}
