/*
 * Root Hilt component for the application: its constructor stores the application context module
 * and two further objects, then sets up fifteen memoized providers that the rest of the graph
 * reads directly through its fields. Child scopes come from retainedComponentBuilder, which
 * creates ActivityRetainedComponentImpl instances holding this component. They pass it on to
 * ViewModelComponent, ActivityComponentImpl and the view model factories, so view models built
 * through these providers share the singleton instances.
 */
package com.dradenex.ixvetix;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.Set;

public final class SingletonComponentImpl implements ExtraMarker,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
    /**
     * Self reference, so the anonymous builder below can pass this component to each retained
     * component.
     */
    public final SingletonComponentImpl singletonComponent = this;
    public final Object viewModelStore;
    public final ApplicationContextModule applicationContextModule;
    public final Object stateStore;
    /**
     * Providers are typed Object, so every caller casts the result to the type it expects.
     */
    public final javax.inject.Provider<Object> knittingDatabaseProvider;
    public final javax.inject.Provider<Object> pictureCatalogProvider;
    public final javax.inject.Provider<Object> gameStateRepositoryProvider;
    public final javax.inject.Provider<Object> workRepositoryProvider;
    public final javax.inject.Provider<Object> savedGameDaoProvider;
    public final javax.inject.Provider<Object> progressStoreProvider;
    public final javax.inject.Provider<Object> boardDaoProvider;
    public final javax.inject.Provider<Object> boardStoreProvider;
    public final javax.inject.Provider<Object> gameSettingsProvider;
    public final javax.inject.Provider<Object> themeSettingsProvider;
    public final javax.inject.Provider<Object> pictureIndexProvider;
    public final javax.inject.Provider<Object> inviteRepositoryProvider;
    public final javax.inject.Provider<Object> billingSourceProvider;
    public final javax.inject.Provider<Object> billingManagerProvider;
    public final javax.inject.Provider<Object> pixelArtworkRepositoryProvider;

    public SingletonComponentImpl(final ApplicationContextModule applicationContextModule, final Object viewModelStore,
            final Object stateStore) {
        this.viewModelStore = viewModelStore;
        this.applicationContextModule = applicationContextModule;
        this.stateStore = stateStore;
        // Each provider is created once, after the providers it depends on.
        this.knittingDatabaseProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 1));
        this.pictureCatalogProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 0));
        this.gameStateRepositoryProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 2));
        this.workRepositoryProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 3));
        this.savedGameDaoProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 5));
        this.progressStoreProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 4));
        this.boardDaoProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 7));
        this.boardStoreProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 6));
        this.gameSettingsProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 8));
        this.themeSettingsProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 9));
        this.pictureIndexProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 10));
        this.inviteRepositoryProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 11));
        this.billingSourceProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 13));
        this.billingManagerProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 12));
        this.pixelArtworkRepositoryProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(this, 14));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set supplies no value for this Hilt flag.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build makes a new retained component;
        // savedStateHandleHolder returns the builder for chaining.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(singletonComponent);
            }
        };
    }
}
