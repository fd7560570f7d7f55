/*
 * Plain holder for the views of one screen. A single constructor receives the root and
 * thirty-three views, and it stores the thirty-three views in final fields with no lookup, no null
 * checks and no binding logic. Nothing here finds the views, so whoever builds it must pass each
 * one in the constructor's parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.ixvetix.ui.view.AnimatedPathView;
import com.dradenex.ixvetix.ui.view.CutImageView;
import com.dradenex.ixvetix.ui.view.KnittingView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.robinhood.ticker.TickerView;

public final class ScreenLayoutBinding2 {
    /**
     * Parameter 3; secondAnimatedPath is parameter 6 and has the same type.
     */
    public final AnimatedPathView animatedPath;
    /**
     * LinearLayout arguments are linearContainer 11, bottomPanel 25 and topPanel 26; the two
     * panels are adjacent.
     */
    public final LinearLayout bottomPanel;
    /**
     * ImageView arguments sit at positions 4, 19, 21, 23, 30, 32, 33 and 34 (imageView,
     * previewImage, badgeImage, emptyImage, startImage, endImage, overlayImage, shadowImage).
     */
    public final ImageView imageView;
    public final FrameLayout frameLayout;
    /**
     * actionButton is parameter 5 and secondaryButton parameter 20, both MaterialButton.
     */
    public final MaterialButton actionButton;
    public final ImageView badgeImage;
    public final AnimatedPathView secondAnimatedPath;
    /**
     * MaterialTextView arguments are titleText 7, subtitleText 8, footerText 16, hintText 29 and
     * counterText 31.
     */
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    /**
     * iconImage (parameter 10) and closeIcon (parameter 13) are both AppCompatImageView.
     */
    public final AppCompatImageView iconImage;
    public final View divider;
    public final RecyclerView recyclerView;
    public final LinearLayout linearContainer;
    public final KnittingView knittingView;
    public final AppCompatImageView closeIcon;
    public final TextView messageText;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialTextView footerText;
    /**
     * cardView is parameter 17 and secondCard parameter 24, both MaterialCardView.
     */
    public final MaterialCardView cardView;
    public final CutImageView cutImage;
    public final ImageView previewImage;
    public final MaterialButton secondaryButton;
    public final LinearLayout topPanel;
    public final ImageView emptyImage;
    public final MaterialCardView secondCard;
    public final TickerView tickerView;
    public final Toolbar toolbar;
    public final MaterialTextView hintText;
    public final ImageView startImage;
    public final MaterialTextView counterText;
    public final ImageView endImage;
    public final ImageView overlayImage;
    public final ImageView shadowImage;

    /**
     * The ConstraintLayout root comes first but is kept in no field, and the other thirty-three
     * arguments follow an order unlike the field order. Many of them share a type, so swapping two
     * compiles without error.
     */
    public ScreenLayoutBinding2(ConstraintLayout rootLayout, FrameLayout frameLayout, AnimatedPathView animatedPath, ImageView imageView,
                                MaterialButton actionButton, AnimatedPathView secondAnimatedPath, MaterialTextView titleText, MaterialTextView subtitleText,
                                View divider, AppCompatImageView iconImage, LinearLayout linearContainer, KnittingView knittingView, AppCompatImageView closeIcon,
                                TextView messageText, CoordinatorLayout coordinatorLayout, MaterialTextView footerText, MaterialCardView cardView, CutImageView cutImage,
                                ImageView previewImage, MaterialButton secondaryButton, ImageView badgeImage, RecyclerView recyclerView, ImageView emptyImage, MaterialCardView secondCard,
                                LinearLayout bottomPanel, LinearLayout topPanel, TickerView tickerView, Toolbar toolbar, MaterialTextView hintText, ImageView startImage,
                                MaterialTextView counterText, ImageView endImage, ImageView overlayImage, ImageView shadowImage) {
        this.frameLayout = frameLayout;
        this.animatedPath = animatedPath;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.secondAnimatedPath = secondAnimatedPath;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.linearContainer = linearContainer;
        this.knittingView = knittingView;
        this.closeIcon = closeIcon;
        this.messageText = messageText;
        this.coordinatorLayout = coordinatorLayout;
        this.footerText = footerText;
        this.cardView = cardView;
        this.cutImage = cutImage;
        this.previewImage = previewImage;
        this.secondaryButton = secondaryButton;
        this.badgeImage = badgeImage;
        this.recyclerView = recyclerView;
        this.emptyImage = emptyImage;
        this.secondCard = secondCard;
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
        this.tickerView = tickerView;
        this.toolbar = toolbar;
        this.hintText = hintText;
        this.startImage = startImage;
        this.counterText = counterText;
        this.endImage = endImage;
        this.overlayImage = overlayImage;
        this.shadowImage = shadowImage;
    }
}
