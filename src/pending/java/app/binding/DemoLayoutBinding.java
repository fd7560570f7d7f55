package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.ixvetix.ui.view.DemoView;

/**
 * Holds the views of the demo layout. The constructor takes label, value, demo view, caption in
 * that order and stores them without null checks.
 */
public final class DemoLayoutBinding {
    public final DemoView demoView;
    public final LinearLayout rootLayout;
    public final TextView captionText;
    public final TextView valueText;
    public final TextView labelText;

    public DemoLayoutBinding(LinearLayout rootLayout, TextView labelText, TextView valueText, DemoView demoView, TextView captionText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.demoView = demoView;
        this.captionText = captionText;
    }
}
