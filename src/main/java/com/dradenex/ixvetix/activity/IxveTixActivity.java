// Old-generation stitch screen (written for the old screens): the work's pattern on the old board IxveTixView with its mini-map PreView and a colour bar.
package com.dradenex.ixvetix.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.i.WorkDao;
import com.dradenex.ixvetix.j.BitmapUtil;
import com.dradenex.ixvetix.model.legacy.Work;
import com.dradenex.ixvetix.view.IxveTixView;
import com.dradenex.ixvetix.view.PreView;

import java.util.List;

/**
 * Extras: "id" the work's row id; "new" a fresh start, "g_id" its group, "sub" opened through a
 * subscription, "import" an imported photo, "first" the first stitch after the tips.
 */
public class IxveTixActivity extends BaseActivity implements IxveTixView.IxveTixListener {

    /**
     * Board code hands runnables to postOnUi, and this handler runs them on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IxveTixView ixveTixView;
    private PreView preView;
    private LinearLayout colorBar;
    /**
     * Null until initData finds the row; onPause saves only when it is set, so a screen that
     * finished early writes nothing.
     */
    private Work work;

    @Override
    public int getLayoutId() {
        // The layout must contain ixvetix_view, preview and color_bar, because initViews uses all
        // three without null checks.
        return R.layout.activity_ixvetix;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void initViews() {
        // BaseActivity.onCreate calls initViews before initData, so the board and its listeners
        // are wired before any pattern is loaded.
        ixveTixView = findViewById(R.id.ixvetix_view);
        preView = findViewById(R.id.preview);
        colorBar = findViewById(R.id.color_bar);
        // The mini-map is linked to the board so it can follow the board's view.
        ixveTixView.setPreViewListener(preView);
        ixveTixView.setIxveTixListener(this);
    }

    @Override
    public void initData() {
        // A missing extra gives id 0; if no row is found the screen closes at once.
        long id = getIntent().getLongExtra("id", 0L);
        work = new WorkDao().findById(id);
        if (work == null) {
            finish();
            return;
        }
        // The bitmap is built from a copy that carries only the pixel picture; if none can be made
        // the screen closes.
        Bitmap pattern = BitmapUtil.createBitmap(this, patternOnly(work));
        if (pattern == null) {
            finish();
            return;
        }
        // loadImage returns the palette. Null leaves the screen open with an empty colour bar
        // instead of closing it.
        List<Integer> colors = ixveTixView.loadImage(pattern);
        if (colors == null) {
            return;
        }
        // Each swatch is a 40dp square, one per palette colour, in palette order.
        int size = getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        for (int i = 0; i < colors.size(); i++) {
            View swatch = new View(this);
            swatch.setBackgroundColor(colors.get(i));
            // The swatch index becomes the board's character: the third swatch (i = 2) selects
            // char 2. The final copy is what the listener captures.
            final char ch = (char) i;
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ixveTixView.selectChar(ch);
                }
            });
            colorBar.addView(swatch, new ViewGroup.LayoutParams(size, size));
        }
        // loadImage has selected char 0; selectChar draws, so it waits for the board's first layout.
    }

    /** The pattern to stitch is the work's pixel picture. */
    private static Work patternOnly(Work work) {
        Work pattern = new Work();
        // Falls back to the source bitmap when the work has no pixel bitmap yet.
        pattern.setPixelsBitmap(work.getPixelsBitmap() != null ? work.getPixelsBitmap() : work.getSrcBitmap());
        return pattern;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (work != null) {
            // Each pause stamps the time; a board with 0 stitches remaining also marks the work
            // finished.
            work.setTime(System.currentTimeMillis());
            if (ixveTixView.getRemainNum() == 0) {
                work.setFinished(1);
            }
            // The row is written on every pause, whether or not anything changed.
            new WorkDao().update(work);
        }
    }

    @Override
    public void onAllStitched() {
        if (work != null) {
            // Changes only the in-memory work; it reaches the database at the next onPause.
            work.setFinished(1);
        }
    }

    @Override
    public void onCharUsed(char pos) {
    }

    @Override
    public void onCharFinished(char pos) {
    }

    @Override
    public void onRemainChanged(int fullRemain) {
    }

    @Override
    public void onErrorCountChanged(int errors) {
    }

    @Override
    public void onRenderDone(boolean keepHeigher) {
    }

    @Override
    public void onProgressChanged() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void postOnUi(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onUndoAvailable() {
    }

    @Override
    public void onRedoAvailable() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onRedoCleared() {
    }

    @Override
    public int getMaxOffsetY() {
        // No extra vertical offset is reserved for the board.
        return 0;
    }

    @Override
    public boolean[] getFinishedColors2() {
        // The board's own per-colour finished flags are returned unchanged.
        return ixveTixView.getFinishedColors();
    }

    @Override
    public void onEditStarted() {
    }

    @Override
    public void onErrorRecheck() {
    }
}
