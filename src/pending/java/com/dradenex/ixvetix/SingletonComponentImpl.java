package com.dradenex.ixvetix;

/**
 * Builds every application-wide provider once, in the constructor, and keeps each in a final
 * field.
 */
public final class SingletonComponentImpl implements ExtraMarker,
        K8.a_2,
        N8.c_2,
        P8.a_2 {
    public final SingletonComponentImpl singletonComponent = this;
    public final androidx.lifecycle.e0_2 viewModelStore;
    public final O8.a_2 applicationContextModule;
    public final androidx.lifecycle.e0_2 stateStore;
    public final Q8.c_2 catalogSourceProvider;
    public final Q8.c_2 pictureCatalogProvider;
    public final Q8.c_2 gameStateRepositoryProvider;
    public final Q8.c_2 workRepositoryProvider;
    public final Q8.c_2 progressSourceProvider;
    public final Q8.c_2 progressStoreProvider;
    public final Q8.c_2 boardSourceProvider;
    public final Q8.c_2 boardStoreProvider;
    public final Q8.c_2 gameSettingsProvider;
    public final Q8.c_2 themeSettingsProvider;
    public final Q8.c_2 pictureIndexProvider;
    public final Q8.c_2 inviteRepositoryProvider;
    public final Q8.c_2 billingSourceProvider;
    public final Q8.c_2 billingManagerProvider;
    public final Q8.c_2 pixelArtworkRepositoryProvider;

    public SingletonComponentImpl(final O8.a_2 applicationContextModule, final androidx.lifecycle.e0_2 viewModelStore,
            final androidx.lifecycle.e0_2 stateStore) {
        this.viewModelStore = viewModelStore;
        this.applicationContextModule = applicationContextModule;
        this.stateStore = stateStore;
        // Each provider is created once, after the providers it depends on.
        this.catalogSourceProvider = Q8.a_2.a(new SingletonProvider(this, 1));
        this.pictureCatalogProvider = Q8.a_2.a(new SingletonProvider(this, 0));
        this.gameStateRepositoryProvider = Q8.a_2.a(new SingletonProvider(this, 2));
        this.workRepositoryProvider = Q8.a_2.a(new SingletonProvider(this, 3));
        this.progressSourceProvider = Q8.a_2.a(new SingletonProvider(this, 5));
        this.progressStoreProvider = Q8.a_2.a(new SingletonProvider(this, 4));
        this.boardSourceProvider = Q8.a_2.a(new SingletonProvider(this, 7));
        this.boardStoreProvider = Q8.a_2.a(new SingletonProvider(this, 6));
        this.gameSettingsProvider = Q8.a_2.a(new SingletonProvider(this, 8));
        this.themeSettingsProvider = Q8.a_2.a(new SingletonProvider(this, 9));
        this.pictureIndexProvider = Q8.a_2.a(new SingletonProvider(this, 10));
        this.inviteRepositoryProvider = Q8.a_2.a(new SingletonProvider(this, 11));
        this.billingSourceProvider = Q8.a_2.a(new SingletonProvider(this, 13));
        this.billingManagerProvider = Q8.a_2.a(new SingletonProvider(this, 12));
        this.pixelArtworkRepositoryProvider = Q8.a_2.a(new SingletonProvider(this, 14));
    }
}
