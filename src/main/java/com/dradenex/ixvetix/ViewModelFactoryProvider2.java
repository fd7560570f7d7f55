/*
 * Hilt view model component that builds one provider per view model and exposes them as a lookup
 * keyed by class. The constructor creates seventeen ViewModelFactoryProvider objects, each given
 * the singleton component, this component and its own index; getHiltViewModelMap then pairs each
 * with a fully qualified class name and wraps the result for lookup by Class. The assisted map it
 * returns is empty.
 */
package com.dradenex.ixvetix;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * Holds one view model provider per entry of the map built in getHiltViewModelMap(). The integer passed to each
 * provider (0 to 16) is distinct and pairs with the field it is stored in.
 */
public final class ViewModelFactoryProvider2 implements dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    
    /**
     * Shared with every provider; this component adds only the handle and the providers on top of
     * it.
     */
    public final SingletonComponentImpl singletonComponent;
    /**
     * The handle passed in for this view model scope; it is stored before any provider is built.
     */
    public final SavedStateHandle savedStateHandle;
    
    /**
     * The field a provider sits in must match the key it is put under below; swapping them would
     * pair a class name with another provider's index.
     */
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
    
    /**
     * Each provider receives this before the constructor finishes, so while provider k is built
     * the provider fields after it are still null; singletonComponent and savedStateHandle are
     * already set by then.
     */
    public ViewModelFactoryProvider2(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
        this.singletonComponent = singletonCImpl;this.savedStateHandle = savedStateHandle;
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
        // Indexes run 0 to 16 with none skipped; a new view model takes index 17 and needs a
        // field, a line here and a put below.
        this.userPicturesProvider = new ViewModelFactoryProvider(singletonComponent, this, 16);
    }
    
    // Maps each view model class name to its provider.
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of 17 matches the seventeen puts that follow; it only sizes the
        // builder and does not limit entries.
        ImmutableMap.Builder<String, Provider<ViewModel>> mapBuilder = ImmutableMap.builderWithExpectedSize(17);
        // Keys are plain class-name strings, so renaming or moving a view model class breaks its
        // lookup without any compile error.
        mapBuilder.put("com.dradenex.ixvetix.ui.gallery.CategoryViewModel", this.categoryProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel", this.freePicturesProvider);
        mapBuilder.put("com.dradenex.ixvetix.GameStateViewModel", this.gameStateProvider);
        mapBuilder.put("com.dradenex.sudoku.ui.game.GameViewModel", this.gameProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.home.HomeViewModel", this.homeProvider);
        mapBuilder.put("com.dradenex.ixvetix.activity.InviteViewModel", this.inviteProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.game.KnittingViewModel", this.knittingProvider);
        mapBuilder.put("com.dradenex.ixvetix.MainViewModel", this.mainProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.mywork.MyWorkViewModel", this.myWorkProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.gallery.PictureListViewModel", this.pictureListProvider);
        mapBuilder.put("com.dradenex.pixelart.fragments.PixelArtworkListViewModel", this.pixelArtworkListProvider);
        mapBuilder.put("com.dradenex.pixelart.activities.canvas.PixelEditorViewModel", this.pixelEditorProvider);
        mapBuilder.put("com.dradenex.ixvetix.activity.PreviewViewModel", this.previewProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.purchase.PurchaseViewModel", this.purchaseProvider);
        mapBuilder.put("com.dradenex.ixvetix.activity.ShareViewModel", this.shareProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel", this.unlockGroupProvider);
        mapBuilder.put("com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel", this.userPicturesProvider);
        // A fresh map is built on every call to getHiltViewModelMap(). The provider objects inside it are the same
        // ones every time.
        Map<String, Provider<ViewModel>> viewModelMap = mapBuilder.buildOrThrow();
        // LazyClassKeyMap answers lookups by Class through the class's name, so the view model
        // classes need not be loaded to build the map. A repeated name would already have failed
        // above, since buildOrThrow throws IllegalArgumentException on duplicate keys.
        return LazyClassKeyMap.of(viewModelMap);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // An empty map, so lookups for assisted factories through this component find nothing.
        return Collections.emptyMap();
    }
}
