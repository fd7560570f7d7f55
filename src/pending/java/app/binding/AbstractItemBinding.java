package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import databinding.BindingInflater;
import app.db.migration.DatabaseHolder;
import palette.ActionClickListener;

/**
 * clickListener and viewModel are plain public fields. Assigning one marks nothing dirty; it is
 * read on the next pass whose mask covers it.
 */
public abstract class AbstractItemBinding extends BindingInflater {
    public final ImageView imageView;
    public final TextView labelText;
    public final View divider;
    public @Nullable ActionClickListener clickListener;public @Nullable DatabaseHolder viewModel;
    public String text;
    public static final int NONE= 0;
    public AbstractItemBinding(View root, ImageView imageView, TextView labelText, View divider) {
        // The 1 passed up matches the single slot, 0, that ItemCardBinding2 observes.
        super(root, 1, null);
        this.imageView = imageView;
        this.labelText = labelText;
        this.divider = divider;
    }

}
