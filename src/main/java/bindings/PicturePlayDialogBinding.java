/*
 * Groups the views of one dialog layout into final fields, so the dialog code reaches each view by
 * name without searching the layout again; getRoot returns the top LinearLayout.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of picture_play_dialog that PicturePlayDialog keeps. The constructor stores them
 * in the order given, without null checks.
 */
public final class PicturePlayDialogBinding {
    public final LinearLayout root;
    public final ImageView pictureView;
    public final TextView beanCostView;
    public final TextView freeImport;
    public final ImageView gameOverView;
    public final TextView ipadView;
    public final TextView modifyView;
    public final TextView priceTextView;
    public final TextView retryView;

    public PicturePlayDialogBinding(LinearLayout root, ImageView pictureView, TextView beanCostView,
            TextView freeImport, ImageView gameOverView, TextView ipadView, TextView modifyView,
            TextView priceTextView, TextView retryView) {
        this.root = root;
        this.pictureView = pictureView;
        this.beanCostView = beanCostView;
        this.freeImport = freeImport;
        this.gameOverView = gameOverView;
        this.ipadView = ipadView;
        this.modifyView = modifyView;
        this.priceTextView = priceTextView;
        this.retryView = retryView;
    }

    /**
     * Returns the same LinearLayout the constructor received; this class implements no binding
     * interface, so the getter is typed as LinearLayout rather than View.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
