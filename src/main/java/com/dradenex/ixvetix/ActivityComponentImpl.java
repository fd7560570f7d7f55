/*
 * Fragment-level Hilt component: it implements FragmentComponent along with a long list of
 * injector and entry point interfaces, and its one method hands view model creation to the
 * activity-level component it was built with. ViewModelComponent.fragmentComponentBuilder creates
 * a new instance on each build and passes itself as viewModelComponent, so every fragment
 * component routes back to the activity component that made it.
 */
package com.dradenex.ixvetix;

public final class ActivityComponentImpl implements
        dialog.DialogOpenMarker,
        dialog.DialogDismissMarker,
        dialog.DialogConfirmMarker,
        dialog.DialogCancelMarker,
        dialog.DialogShowMarker,
        app.ui.dialog.EventMarker,
        dialog.DialogStateMarker,
        dialog.DialogResultMarker,
        dialog.DialogInputMarker,
        dialog.DialogSelectMarker,
        dialog.DialogToggleMarker,
        dialog.DialogRefreshMarker,
        dialog.DialogHideMarker,
        dialog.DialogTitleMarker,
        app.ui.dialog.CallbackMarker,
        dialog.DialogIconMarker,
        dialog.DialogMessageMarker,
        app.ui.dialog.ListenerMarker,
        app.ui.dialog.ActionMarker,
        gallery.GalleryItemMarker,
        gallery.GalleryGridMarker,
        gallery.GalleryListMarker,
        model.ModelMarker,
        model.DataMarker,
        screen.ScreenMarker,
        purchase.PurchaseMarker,
        purchase.BillingMarker,
        settings.SettingsMarker,
        palette.PaletteMarker,
        app.brush.ComponentEntryPoint,
        brush.BrushMarker,
        brush.StrokeMarker,
        brush.EraserMarker,
        app.brush.FragmentEntryPoint,
        brush.FillMarker,
        brush.ShapeMarker,
        brush.LineMarker,
        brush.SprayMarker,
        brush.PenMarker,
        app.brush.TextToolEntryPoint,
        gameui.GameMarker,
        game.GameActionMarker,
        app.ui.dialog.LevelSelectedCallback,
        app.ui.dialog.DemoDialogInjector,
        app.ui.dialog.CustomPalette,
        app.ui.dialog.NewWorkDialogEntryPoint,
        app.ui.dialog.BeanPurchaseInjector,
        app.ui.dialog.LevelPickerInjector,
        app.ui.dialog.RestartTask,
        app.ui.dialog.DemoViewDialogFragment_GeneratedInjector,
        app.ui.dialog.DemoDialogFragment_GeneratedInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{

    // The activity-level component that this fragment component asks for its view model factory.
    public final ViewModelComponent viewModelComponent;

    public ActivityComponentImpl(final SingletonComponentImpl singletonComponent,
            final ActivityRetainedComponentImpl retainedComponent,
            final ViewModelComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments get the same kind of factory as their activity, so the view model keys and the
        // SavedStateHandle-aware builder come from ViewModelComponent, which builds a fresh
        // factory on each call.
        return viewModelComponent.getHiltInternalFactoryFactory();
    }
}
