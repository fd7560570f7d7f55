/*
 * Gives the unlock-group dialog's code typed access to its views. Both inflate overloads end in
 * bind, which passes the root to the private constructor. The constructor finds each view once by
 * id and stores it, so later access is a plain field read. The one-argument inflate builds an
 * unattached tree, while the three-argument form can also add it to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dradenex.ixvetix.R;

/**
 * Views of the unlock-group dialog (dialog_unlock_group): the group cover and texts, the unlock
 * button with its price, the bean balance with its "+" button, the subscribe option, cancel, and
 * the beans-fly animation drawn over the dialog.
 */
public final class TutorialBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView img;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView positionView;
    @NonNull public final LinearLayout unlockLayout;
    @NonNull public final ImageView lockImage;
    @NonNull public final LinearLayout priceText;
    @NonNull public final TextView beansView;
    @NonNull public final ImageView unlockedImage;
    @NonNull public final TextView beansCountText;
    @NonNull public final ImageView addBeansImage;
    @NonNull public final LinearLayout secondaryLayout;
    @NonNull public final TextView cancelText;
    @NonNull public final LottieAnimationView flyAnimation;

    /**
     * Each view is found once by searching the tree below rootView. A view whose type differs from
     * its field's type throws ClassCastException at its assignment.
     */
    private TutorialBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.img = rootView.findViewById(R.id.unlock_cover_image);
        this.subtitleView = rootView.findViewById(R.id.unlock_subtitle_text);
        this.positionView = rootView.findViewById(R.id.unlock_position_text);
        this.unlockLayout = rootView.findViewById(R.id.unlock_layout);
        this.lockImage = rootView.findViewById(R.id.unlock_lock_image);
        this.priceText = rootView.findViewById(R.id.unlock_price_layout);
        this.beansView = rootView.findViewById(R.id.unlock_price_text);
        this.unlockedImage = rootView.findViewById(R.id.unlock_unlocked_image);
        this.beansCountText = rootView.findViewById(R.id.unlock_beans_count_text);
        this.addBeansImage = rootView.findViewById(R.id.unlock_add_beans_image);
        this.secondaryLayout = rootView.findViewById(R.id.unlock_secondary_layout);
        this.cancelText = rootView.findViewById(R.id.unlock_cancel_text);
        this.flyAnimation = rootView.findViewById(R.id.unlock_fly_animation);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false even when attaching makes inflate return the layout's own root rather than
        // parent, which is what bind needs. parent still supplies the layout params for that root.
        View root = inflater.inflate(R.layout.dialog_unlock_group, parent, false);
        // Attachment is done by hand and only when a parent is given, so attachToParent with a
        // null parent attaches nothing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialBinding bind(@NonNull View rootView) {
        // rootView must be the FrameLayout root of dialog_unlock_group; any other view type throws
        // ClassCastException.
        return new TutorialBinding((FrameLayout) rootView);
    }
}
