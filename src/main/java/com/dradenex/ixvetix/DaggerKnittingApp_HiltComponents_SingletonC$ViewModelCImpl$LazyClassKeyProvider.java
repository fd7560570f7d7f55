/*
 * Declares the same seventeen view-model fields and the same INDEX_NONE constant as the
 * activity-level provider, here for the view-model-level component. There are no methods and only
 * the default constructor, so an instance holds null in every field until code outside this class
 * assigns one.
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

/**
 * Final and package-private: it can be named only from com.dradenex.ixvetix, and no subclass can
 * extend it.
 */
final class DaggerKnittingApp_HiltComponents_SingletonC$ViewModelCImpl$LazyClassKeyProvider {
    /**
     * Because it is a static final int with a constant initializer, other classes compile it in as
     * the value 0.
     */
    public static final int INDEX_NONE = 0;
    /**
     * GameStateViewModel and MainViewModel resolve from this package without an import; the
     * remaining fifteen types come from the imports above.
     */
    GameStateViewModel com_dradenex_ixvetix_GameStateViewModel2;
    MainViewModel com_dradenex_ixvetix_MainViewModel2;
    InviteViewModel com_dradenex_ixvetix_activity_InviteViewModel2;
    PreviewViewModel com_dradenex_ixvetix_activity_PreviewViewModel2;
    ShareViewModel com_dradenex_ixvetix_activity_ShareViewModel2;
    CategoryViewModel com_dradenex_ixvetix_ui_gallery_CategoryViewModel2;
    FreePicturesViewModel com_dradenex_ixvetix_ui_gallery_FreePicturesViewModel2;
    PictureListViewModel com_dradenex_ixvetix_ui_gallery_PictureListViewModel2;
    UnlockGroupViewModel com_dradenex_ixvetix_ui_gallery_UnlockGroupViewModel2;
    UserPicturesViewModel com_dradenex_ixvetix_ui_gallery_UserPicturesViewModel2;
    KnittingViewModel com_dradenex_ixvetix_ui_game_KnittingViewModel2;
    HomeViewModel com_dradenex_ixvetix_ui_home_HomeViewModel2;
    MyWorkViewModel com_dradenex_ixvetix_ui_mywork_MyWorkViewModel2;
    PurchaseViewModel com_dradenex_ixvetix_ui_purchase_PurchaseViewModel2;
    PixelEditorViewModel com_dradenex_pixelart_activities_canvas_PixelEditorViewModel2;
    PixelArtworkListViewModel com_dradenex_pixelart_fragments_PixelArtworkListViewModel2;
    /**
     * The sudoku view model closes the list. The names encode each type's package path with
     * underscores and end in 2, matching the activity-level provider field for field.
     */
    GameViewModel com_dradenex_sudoku_ui_game_GameViewModel2;
}
