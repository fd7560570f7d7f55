/*
 * Activity-level Hilt component, built by ActivityRetainedComponentImpl.activityComponentBuilder
 * with the singleton and retained components it needs. It tells Hilt's view model factory which
 * view model classes may be injected and supplies a builder that turns a SavedStateHandle into a
 * ViewModelFactoryProvider2. It also builds child components: a new ActivityComponentImpl for each
 * fragment, linked back to this instance, and an empty NoOpEntryPoint for each view.
 */
package com.dradenex.ixvetix;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;

public final class ViewModelComponent implements
        ActivityComponent,
        BindsModule_BindFactory,
        FactoryFactory,
        app.activity.InviteActivityInjector,
        app.activity.SplashActivityInjector,
        app.activity.EmptyMarker,
        n4.MyWorkActivityInjector,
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
        v4.CanvasComponent,
        activities.ShareActivityComponent,
        activities.ShareVideoActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent
{

    /**
     * Lets the anonymous fragment builder pass this component as the parent.
     */
    public final ViewModelComponent self = this;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelComponent(final SingletonComponentImpl singletonComponent,
            final ActivityRetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    // Class names of the view models that can be created through injection.
    public final Map<Class<?>, Boolean> createViewModelFactory() {
        // The expected size of 17 matches the entries below; each class name maps to TRUE, and
        // buildOrThrow throws if a name is added twice.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(17);
        Boolean enabled = Boolean.TRUE;
        // Keys are fully qualified class names in the same order as ids 0 to 16 in
        // ViewModelFactoryProvider; a renamed or moved view model class must be renamed here too,
        // because lookups match on the class name string.
        builder.put("com.dradenex.ixvetix.ui.gallery.CategoryViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.gallery.FreePicturesViewModel", enabled);
        builder.put("com.dradenex.ixvetix.GameStateViewModel", enabled);
        builder.put("com.dradenex.sudoku.ui.game.GameViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.home.HomeViewModel", enabled);
        builder.put("com.dradenex.ixvetix.activity.InviteViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.game.KnittingViewModel", enabled);
        builder.put("com.dradenex.ixvetix.MainViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.mywork.MyWorkViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.gallery.PictureListViewModel", enabled);
        builder.put("com.dradenex.pixelart.fragments.PixelArtworkListViewModel", enabled);
        builder.put("com.dradenex.pixelart.activities.canvas.PixelEditorViewModel", enabled);
        builder.put("com.dradenex.ixvetix.activity.PreviewViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.purchase.PurchaseViewModel", enabled);
        builder.put("com.dradenex.ixvetix.activity.ShareViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.gallery.UnlockGroupViewModel", enabled);
        builder.put("com.dradenex.ixvetix.ui.gallery.UserPicturesViewModel", enabled);
        Map<String, Boolean> keys = builder.buildOrThrow();
        // LazyClassKeyMap answers Class lookups by the class's name, so the view model classes
        // need not be loaded to build the map.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Each call builds a new map.
        return createViewModelFactory();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            // Stays null unless savedStateHandle is called before build.
            androidx.lifecycle.SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
                savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // Each getViewModelComponentBuilder call returns a new builder, so one view
                // model's SavedStateHandle is not carried into another's component.
                return new ViewModelFactoryProvider2(singletonComponent, retainedComponent, savedStateHandle);
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Hilt's factory uses the key map to recognize injectable view models and the builder to
        // create the component that supplies them.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                getViewModelComponentBuilder());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Each fragment gets its own component, sharing this activity component's
                // singleton and retained parents.
                return new ActivityComponentImpl(singletonComponent, retainedComponent, self);
            }
        };
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilder() {
            @Override
            public ViewComponentBuilder view(android.view.View view) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewComponent build() {
                // Views need no bindings here, so each view gets an empty NoOpEntryPoint.
                return new NoOpEntryPoint();
            }
        };
    }
}
