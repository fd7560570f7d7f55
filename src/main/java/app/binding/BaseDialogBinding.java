/*
 * Declares a dialog-style view holder: five views fixed at construction (title, action button,
 * icon, message, close) and nullable text values that subclasses apply through the abstract
 * setters. Four of the five value fields have a setter here; subtitleText has none. The static
 * factories inflate recent_work_item or wrap an existing view, and both return a CardItemBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import databinding.BindingInflater;

public abstract class BaseDialogBinding extends BindingInflater {
    @NonNull public final TextView titleView;
    @NonNull public final MaterialButton actionButton;
    @NonNull public final ImageView iconView;
    @NonNull public final TextView messageView;
    @NonNull public final ImageView closeView;
    @Nullable public SpannableStringBuilder titleText;
    @Nullable public SpannableStringBuilder descriptionText;
    @Nullable public String buttonText;
    @Nullable public SpannableStringBuilder subtitleText;
    @Nullable public String hint;

    public static final int NONE = 0;

    /**
     * The constructor only stores the five views; filling them with content is left to the
     * subclass's setters and its rebinding.
     */
    public BaseDialogBinding(View view, TextView textView,
                             MaterialButton materialButton, ImageView imageView, TextView textView2,
                             ImageView imageView2) {
        super(view, 0, null);
        titleView = textView;
        actionButton = materialButton;
        iconView = imageView;
        messageView = textView2;
        closeView = imageView2;
    }

    public abstract void setButtonText(@Nullable String str);

    public abstract void setTitleText(@Nullable SpannableStringBuilder spannableStringBuilder);

    public abstract void setDescriptionText(@Nullable SpannableStringBuilder spannableStringBuilder);

    public abstract void setHint(@Nullable String str);

    /**
     * Inflates recent_work_item via inflateLayout and lets CardItemBinding map its child views
     * onto the fields declared here.
     */
    public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new CardItemBinding(inflateLayout(inflater, R.layout.recent_work_item, root, attachToRoot));
    }

    public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an existing view without inflating; it must match the view types CardItemBinding
     * expects.
     */
    public static BaseDialogBinding bind(@NonNull View view) {
        return new CardItemBinding(view);
    }
}
