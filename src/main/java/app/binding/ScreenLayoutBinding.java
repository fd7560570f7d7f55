/*
 * Holds direct references to the views of the inflated knitting screen, so screen code can reach
 * them as fields instead of searching by id. inflate creates the tree without a parent and passes
 * its root to the private constructor. The constructor looks up each field once and stores the
 * result. Nothing is checked afterwards, so a field whose id is absent from the layout stays null
 * for the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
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

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.ui.view.AnimatedPathView;
import com.dradenex.ixvetix.ui.view.CutImageView;
import com.dradenex.ixvetix.ui.view.KnittingView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.robinhood.ticker.TickerView;

/**
 * View binding of the knitting screen (layout activity_knitting): the views of
 * ScreenLayoutBinding2 plus the tool buttons and the bottom sheet. hold and progress are the two
 * countdown paths (auto-pan and celebration), the same views as animatedPath and
 * secondAnimatedPath.
 */
public final class ScreenLayoutBinding {
    /**
     * Backs getRoot. It always refers to the same object as rootLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * The inflated root itself, the one field that can never be null.
     */
    public final ConstraintLayout rootLayout;
    public final AnimatedPathView animatedPath;
    public final AnimatedPathView hold;
    public final LinearLayout bottomPanel;
    public final ImageView imageView;
    public final FrameLayout frameLayout;
    public final MaterialButton actionButton;
    public final ImageView badgeImage;
    public final AnimatedPathView secondAnimatedPath;
    public final AnimatedPathView progress;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final AppCompatImageView iconImage;
    public final View divider;
    public final RecyclerView recyclerView;
    public final LinearLayout linearContainer;
    public final KnittingView knittingView;
    public final AppCompatImageView closeIcon;
    public final TextView messageText;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialTextView footerText;
    public final MaterialCardView cardView;
    public final CutImageView cutImage;
    public final ImageView previewImage;
    public final MaterialButton secondaryButton;
    public final LinearLayout topPanel;
    public final LinearLayout topLayout;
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
    public final ImageView startButton;
    public final ImageView pauseButton;
    public final ImageView messageImage;
    public final ImageView hintImage;
    public final ImageView counterImage;
    public final LinearLayout bottomSheet;

    /**
     * findViewById searches the whole tree under root and returns null for an id it does not find.
     * Its generic return is cast to each field's declared type, so a view of another type throws
     * ClassCastException at that assignment.
     */
    private ScreenLayoutBinding(ConstraintLayout root) {
        this.rootView = root;
        this.rootLayout = root;
        this.animatedPath = root.findViewById(R.id.animatedPath);
        // hold copies the value of animatedPath rather than doing its own lookup, so this line has
        // to stay after the animatedPath assignment.
        this.hold = this.animatedPath;
        this.bottomPanel = root.findViewById(R.id.bottomPanel);
        this.imageView = root.findViewById(R.id.imageView);
        this.frameLayout = root.findViewById(R.id.frameLayout);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.badgeImage = root.findViewById(R.id.badgeImage);
        this.secondAnimatedPath = root.findViewById(R.id.secondAnimatedPath);
        // Same ordering rule as hold: progress copies secondAnimatedPath, so it has to follow that
        // lookup.
        this.progress = this.secondAnimatedPath;
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.iconImage = root.findViewById(R.id.iconImage);
        this.divider = root.findViewById(R.id.divider);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.linearContainer = root.findViewById(R.id.linearContainer);
        this.knittingView = root.findViewById(R.id.knittingView);
        this.closeIcon = root.findViewById(R.id.closeIcon);
        this.messageText = root.findViewById(R.id.messageText);
        this.coordinatorLayout = root.findViewById(R.id.coordinatorLayout);
        this.footerText = root.findViewById(R.id.footerText);
        this.cardView = root.findViewById(R.id.cardView);
        this.cutImage = root.findViewById(R.id.cutImage);
        this.previewImage = root.findViewById(R.id.previewImage);
        this.secondaryButton = root.findViewById(R.id.secondaryButton);
        this.topPanel = root.findViewById(R.id.topPanel);
        this.topLayout = root.findViewById(R.id.topLayout);
        this.emptyImage = root.findViewById(R.id.emptyImage);
        this.secondCard = root.findViewById(R.id.secondCard);
        this.tickerView = root.findViewById(R.id.tickerView);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.hintText = root.findViewById(R.id.hintText);
        this.startImage = root.findViewById(R.id.startImage);
        this.counterText = root.findViewById(R.id.counterText);
        this.endImage = root.findViewById(R.id.endImage);
        this.overlayImage = root.findViewById(R.id.overlayImage);
        this.shadowImage = root.findViewById(R.id.shadowImage);
        this.startButton = root.findViewById(R.id.startButton);
        this.pauseButton = root.findViewById(R.id.pauseButton);
        this.messageImage = root.findViewById(R.id.messageImage);
        this.hintImage = root.findViewById(R.id.hintImage);
        this.counterImage = root.findViewById(R.id.counterImage);
        this.bottomSheet = root.findViewById(R.id.bottomSheet);
    }

    /**
     * Returns the inflated root, the same object exposed as rootLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the XML root's layout_ attributes have no
     * parent to resolve against and the tree is returned unattached. The caller has to attach it,
     * for example through setContentView. The cast fails if the layout's root is not a
     * ConstraintLayout.
     */
    public static ScreenLayoutBinding inflate(LayoutInflater inflater) {
        return new ScreenLayoutBinding((ConstraintLayout) inflater.inflate(R.layout.activity_knitting, null, false));
    }
}
