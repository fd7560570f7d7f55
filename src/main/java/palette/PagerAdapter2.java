/*
 * Gives a ViewPager2 exactly two PageFragment pages. Each page gets its position and widget id as
 * arguments, and gets the shared PageSource by direct assignment.
 */
package palette;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.PageSource;

public final class PagerAdapter2 extends FragmentStateAdapter {
    public final String widgetId;
    public final PageSource listener;

    public PagerAdapter2(Fragment fm, String widgetId, PageSource cb) {
        super(fm);
        this.widgetId = widgetId;
        this.listener = cb;
    }


    @Override
    public final Fragment createFragment(int position) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // PageFragment branches on this value: position 0 shows the default and basic palettes,
        // and position 1 shows the samples.
        args.putInt("page", position);
        args.putString("wid", widgetId);
        fragment.setArguments(args);

        fragment.listener = listener;
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
