package com.dradenex.ixvetix;

/**
 * Implements the dialog, gallery, model, purchase, palette, brush and game interfaces listed
 * below. Its one field is the view model component passed in.
 */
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
        M8.b_2,
        P8.a_2
{

    public final ViewModelComponent viewModelComponent;

    public ActivityComponentImpl(final SingletonComponentImpl singletonComponent,
            final ActivityRetainedComponentImpl retainedComponent,
            final ViewModelComponent viewModelComponent) {
        // Assigned once and final, so the component stays bound to the view model component it was
        // built with.
        this.viewModelComponent = viewModelComponent;
    }
}
