/*
 * Declares the work item's view holder: six views fixed at construction and nullable state (title,
 * subtitle, count, checked, expanded, visible and two listeners) that the subclass binds into
 * them. WorkItemBinding implements each abstract setter by storing one value, marking it dirty and
 * requesting a rebind. expand and select take no argument and set expanded or checked to true. The
 * factories inflate layout_imageview or wrap an existing view, and both yield a WorkItemBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import databinding.BindingInflater;
import app.work.WorkClickListener;

public abstract class BaseWorkBinding extends BindingInflater {
    @NonNull public final ImageView iconView;
    @NonNull public final WorkImageView photoView;
    @NonNull public final TextView labelView;
    @NonNull public final View overlayView;
    @NonNull public final ImageView badgeView;
    @NonNull public final WorkImageView thumbView;
    /**
     * WorkItemBinding's setClickListener stores into this field, and it is attached to badgeView
     * with setOnClickListener.
     */
    @Nullable public WorkClickListener longClickListener;
    @Nullable public String title;
    @Nullable public String subtitle;
    /**
     * WorkItemBinding passes a non-zero count to getDrawable as a resource id, so such a value
     * must name a drawable.
     */
    @Nullable public Integer count;
    @Nullable public Boolean checked;
    @Nullable public Boolean expanded;
    @Nullable public Boolean visible;
    @Nullable public WorkClickListener clickListener;

    public static final int NONE = 0;

    public BaseWorkBinding(View view, ImageView imageView,
                           WorkImageView workImageView, TextView textView, View view2,
                           ImageView imageView2, WorkImageView workImageView2) {
        super(view, 0, null);
        iconView = imageView;
        photoView = workImageView;
        labelView = textView;
        overlayView = view2;
        badgeView = imageView2;
        thumbView = workImageView2;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setTitle(@Nullable String str);

    public abstract void setVisible(@Nullable Boolean bool);

    public abstract void expand();

    public abstract void select();

    public abstract void setCount(@Nullable Integer num);

    public abstract void setSubtitle(@Nullable String str);

    /** The listener of a tap on the whole item (clickListener). */
    public abstract void setMainListener(@Nullable View.OnClickListener listener);

    /**
     * Returns clickListener, the field setMainListener fills, not longClickListener; it reads the
     * field directly, so it reflects the last assignment even before a rebind.
     */
    @Nullable
    public WorkClickListener getMainListener() {
        return clickListener;
    }

    public static BaseWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new WorkItemBinding(inflateLayout(inflater, R.layout.layout_imageview, root, attachToRoot));
    }

    public static BaseWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseWorkBinding bind(@NonNull View view) {
        return new WorkItemBinding(view);
    }
}
