// Stands in for the unserved com.github.zhpan:bannerviewpager library (not served by the registry).
// BannerViewPager<T> is a FrameLayout holding an androidx ViewPager2: it shows the pages of the
// adapter given to setAdapter, hands it the data given to create(List), can reveal the neighbouring
// pages at both sides, applies the added page transformers, and advances one page every few seconds
// between startLoop() and stopLoop(). Only the members the app calls are here.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    /** An adapter that takes the banner's data when create(List) is called. */
    public interface DataReceiver<T> {
        void setData(List<? extends T> data);
    }

    /** Time between two automatic page changes, as the library's default. */
    private static final long INTERVAL_MS = 3000L;

    private final ViewPager2 viewPager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView.Adapter adapter;
    private List<T> data = new ArrayList<>();

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter current = viewPager.getAdapter();
            if (current != null && data.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // At the last page the banner starts over from the first one.
                viewPager.setCurrentItem(next < current.getItemCount() ? next : 0, next < current.getItemCount());
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setPageTransformer(transformers);
        addView(viewPager);
    }

    /** Leaves left and right pixels at the sides, where the neighbouring pages show. */
    public BannerViewPager<T> setRevealWidth(int left, int right) {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setPadding(left, 0, right, 0);
        recyclerView.setClipToPadding(false);
        // The neighbouring pages are laid out too, so they show in the revealed sides.
        viewPager.setOffscreenPageLimit(1);
        return this;
    }

    public BannerViewPager<T> addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        viewPager.requestTransform();
        return this;
    }

    public BannerViewPager<T> setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public List<T> getData() {
        return data;
    }

    /** Shows data in the adapter set before and starts looping. */
    @SuppressWarnings("unchecked")
    public void create(List<T> list) {
        data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        if (adapter instanceof DataReceiver) {
            ((DataReceiver<T>) adapter).setData(data);
        }
        viewPager.setAdapter(adapter);
        if (adapter != null && data.size() > 1 && adapter.getItemCount() > data.size()) {
            // A looping adapter reports more rows than items: start in the middle, on the first item.
            int middle = adapter.getItemCount() / 2;
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        }
        startLoop();
    }

    public void startLoop() {
        stopLoop();
        if (adapter != null && data.size() > 1) {
            handler.postDelayed(advance, INTERVAL_MS);
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
