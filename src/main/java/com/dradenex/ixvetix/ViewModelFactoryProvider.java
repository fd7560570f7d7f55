/*
 * Hilt provider that constructs one kind of view model, chosen by an integer id fixed at
 * construction. get pulls shared dependencies from the singleton component's memoized providers,
 * casts each from Object, and returns a new view model on every call. The owner, a
 * ViewModelFactoryProvider2, supplies the SavedStateHandle for the game view model and a second
 * route to the singleton providers. Ids 0 to 16 follow the order of the class names listed in
 * ViewModelComponent.createViewModelFactory.
 */
package com.dradenex.ixvetix;

import com.dradenex.ixvetix.activity.InviteViewModel;
import com.dradenex.ixvetix.activity.PreviewViewModel;
import com.dradenex.ixvetix.activity.ShareViewModel;
import com.dradenex.ixvetix.ui.gallery.CategoryViewModel;
import com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel;
import com.dradenex.ixvetix.ui.gallery.PictureListViewModel;
import com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel;
import com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel;
import com.dradenex.ixvetix.ui.game.KnittingViewModel;
import com.dradenex.ixvetix.ui.home.HomeViewModel;
import com.dradenex.ixvetix.ui.mywork.MyWorkViewModel;
import com.dradenex.ixvetix.ui.purchase.PurchaseViewModel;
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel;
import com.dradenex.pixelart.fragments.PixelArtworkListViewModel;
import com.dradenex.sudoku.ui.game.GameViewModel;
import input.InputHandler;
import preferences.GameSettings;
import app.theme.ThemeSettings;
import app.catalog.BillingManager;
import app.catalog.GameStateRepository;
import app.catalog.InviteRepository;
import app.catalog.PictureCatalog;
import repository.PictureIndex;
import repository.PixelArtworkRepository;
import app.catalog.WorkRepository;
import store.BoardStore;
import store.ProgressStore;
import app.dispatch.TaggedDelegate2;

// Creates the view model that matches the provider id.
public final class ViewModelFactoryProvider implements javax.inject.Provider<androidx.lifecycle.ViewModel> {
    /**
     * Source of the shared repositories and stores; each of its providers yields the same instance
     * on every get.
     */
    public final SingletonComponentImpl singletonComponent;
    public final ViewModelFactoryProvider2 owner;
    /**
     * Selects the view model built in get; a value outside 0 to 16 fails only when get runs, with
     * an AssertionError carrying the id.
     */
    public final int id;

    public ViewModelFactoryProvider(SingletonComponentImpl singletonComponent,
            ViewModelFactoryProvider2 owner, int id) {
        this.singletonComponent = singletonComponent;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final androidx.lifecycle.ViewModel get() {
        switch (this.id) {
            case 0:
                // Each cast must agree with the object its provider returns; otherwise get throws
                // ClassCastException.
                return new CategoryViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get()
                );

            case 1:
                return new FreePicturesViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get()
                );

            case 2:
                // Single dependency: the game state repository, which most other cases here also
                // take.
                return new GameStateViewModel((GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get());

            case 3:
                // The only case that uses the owner's SavedStateHandle; it also creates fresh
                // InputHandler and TaggedDelegate2 helpers for each view model, each wrapping a
                // BoardStore from the owner's singleton component.
                return new GameViewModel(
                        (ProgressStore) this.singletonComponent.progressStoreProvider.get(),
                        (BoardStore) this.singletonComponent.boardStoreProvider.get(),
                        (GameSettings) this.singletonComponent.gameSettingsProvider.get(),
                        new InputHandler((BoardStore) this.owner.singletonComponent.boardStoreProvider.get()),
                        new TaggedDelegate2((BoardStore) this.owner.singletonComponent.boardStoreProvider.get()),
                        (ThemeSettings) this.singletonComponent.themeSettingsProvider.get(),
                        this.owner.savedStateHandle
                );

            case 4:
                // HomeViewModel is the only case that uses the picture index provider.
                return new HomeViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (PictureIndex) this.singletonComponent.pictureIndexProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get()
                );

            case 5:
                return new InviteViewModel(
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (InviteRepository) this.singletonComponent.inviteRepositoryProvider.get()
                );

            // The constructor call takes game state first, then the work repository, the reverse
            // of the fetch order; on a first get the fetch order decides which object is created
            // first.
            case 6: {
                WorkRepository workRepository = (WorkRepository) this.singletonComponent.workRepositoryProvider.get();
                GameStateRepository gameStateRepository = (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get();
                return new KnittingViewModel(gameStateRepository, workRepository);
            }

            case 7:
                // MainViewModel and PurchaseViewModel are the two cases that take the billing
                // manager.
                return new MainViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get(),
                        (BillingManager) this.singletonComponent.billingManagerProvider.get()
                );

            case 8:
                return new MyWorkViewModel((WorkRepository) this.singletonComponent.workRepositoryProvider.get());

            case 9:
                return new PictureListViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get()
                );

            case 10:
                // The two pixel art view models read the pixel artwork repository, which no other
                // case here uses.
                return new PixelArtworkListViewModel((PixelArtworkRepository) this.singletonComponent.pixelArtworkRepositoryProvider.get());

            case 11:
                return new PixelEditorViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (PixelArtworkRepository) this.singletonComponent.pixelArtworkRepositoryProvider.get()
                );

            case 12:
                return new PreviewViewModel(
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get()
                );

            case 13:
                return new PurchaseViewModel(
                        (BillingManager) this.singletonComponent.billingManagerProvider.get(),
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get()
                );

            case 14:
                // Share and preview view models take the same two dependencies: game state, then
                // the work repository.
                return new ShareViewModel(
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get()
                );

            case 15:
                return new UnlockGroupViewModel((GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get());

            case 16:
                // UserPicturesViewModel and PictureListViewModel take the same three dependencies
                // in the same order.
                return new UserPicturesViewModel(
                        (PictureCatalog) this.singletonComponent.pictureCatalogProvider.get(),
                        (GameStateRepository) this.singletonComponent.gameStateRepositoryProvider.get(),
                        (WorkRepository) this.singletonComponent.workRepositoryProvider.get()
                );

            default:
                // Reached only for an id outside 0 to 16; the AssertionError message is the id.
                throw new AssertionError(this.id);
        }
    }
}
