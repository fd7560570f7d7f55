package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.ui.view.DemoView;

/**
 * Holds the views of the demo layout. The constructor takes value, caption, demo view, title in
 * that order and stores them without null checks. TutorialDialog knows the same buttons as
 * btnKnow (value), btnCross (caption) and subscribeBtn (title).
 */
public final class DemoLayoutBinding {
    public final DemoView demoView;
    public final LinearLayout rootLayout;
    public final TextView captionText;
    public final TextView valueText;
    public final TextView titleText;

    public DemoLayoutBinding(LinearLayout rootLayout, TextView valueText, TextView captionText, DemoView demoView, TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.demoView = demoView;
        this.captionText = captionText;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public TextView getBtnKnow() {
        return valueText;
    }

    public TextView getBtnCross() {
        return captionText;
    }

    public TextView getSubscribeBtn() {
        return titleText;
    }

    public static DemoLayoutBinding bind(View view) {
        int[] ids = {R.id.value_text, R.id.caption_text, R.id.demo_view, R.id.title_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new DemoLayoutBinding((LinearLayout) view, (TextView) views[0], (TextView) views[1], (DemoView) views[2], (TextView) views[3]);
    }
}
