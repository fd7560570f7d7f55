/*
 * Runs a four-page walkthrough in which each page plays a looping raw-resource video above a title
 * and message, with one indicator dot per page, and then leaves for IxveTixActivity. The TipPage
 * enum constants are the state shared by the activity, the pager adapter and the error listener.
 * initViews puts each dot view on its constant. The adapter puts each page's VideoView there when
 * it builds the page. Page changes, pause and resume then start or pause videos through those
 * constants, and onDestroy clears both fields from them again.
 */
package com.dradenex.ixvetix.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.AppConfig2;
import com.dradenex.ixvetix.R;
import com.umeng.analytics.MobclickAgent;

public class TipsActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Indexed by pager position. Entry i holds the dot view for page i and, once the adapter has
     * built that page, its VideoView.
     */
    private TipPage[] tipPages;
    private View skipButton;
    private View nextButton;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private VideoErrorListener errorListener;
    private boolean firstLaunch; // 是否第一次开启示例
    /**
     * Set only by VideoErrorListener and never cleared here. Once it is true, a page switch
     * reloads the selected video's URI and fully stops the other videos instead of pausing them.
     */
    private boolean videoFailed = false;

    @Override
    protected boolean usesTranslucentBar() {
        return true;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // values() returns a new array, but the enum constants are shared. Views stored on them
        // are therefore cleared in onDestroy.
        tipPages = TipPage.values();
        for (int i = 0; i < tipPages.length; i++) {
            // Dot ids come from the enum, so dot order follows declaration order: PAGER_1's point1
            // is index 0.
            tipPages[i].setView(findViewById(tipPages[i].getPointId()));
        }
        // The pager opens on position 0. The page-change listener only moves the selection on
        // later changes, so the first dot is marked by hand here.
        tipPages[0].getView().setSelected(true);
        nextButton = findViewById(R.id.next);
        skipButton = findViewById(R.id.skip);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public void setupPager() {
        // 启动时停止其他音乐播放。
        Intent musicIntent = new Intent();
        // Asks music players listening for this action to pause. The matching "play" is sent on
        // back press and in openIxveTix.
        musicIntent.setAction("com.android.music.musicservicecommand");
        musicIntent.putExtra("command", "pause");
        sendBroadcast(musicIntent);

        // This must exist before setAdapter below, because instantiateItem attaches it to every
        // VideoView it creates.
        errorListener = new VideoErrorListener(this);
        // Clears the global showTips flag once the tips screen is set up.
        AppConfig2.showTips = false;
        // A missing "first" extra counts as false, which hides skip and next below.
        firstLaunch = getIntent().getBooleanExtra("first", false);
        if (!firstLaunch) { // 非第一次开启时隐藏跳过和下一步按钮。
            skipButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        // The limit of 5 is above the four pages, so no page is destroyed while swiping. Each
        // constant keeps a live VideoView after its page is built.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new TipPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(this);
        // The null check covers the case where the adapter has not built page 0 yet.
        // instantiateItem also starts page 0 itself.
        if (tipPages[0].getVideoView() != null) {
            tipPages[0].getVideoView().start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the entry animation set in onCreate.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void setupToolbar() {
        toolbar.setTitle("");
    }

    @Override
    public void onBackPressed() {
        // Music resumes here only on back. Leaving through skip or next resumes it in
        // openIxveTix.
        super.onBackPressed();
        // 退出时重新开启其他音乐播放。
        Intent musicIntent = new Intent();
        musicIntent.setAction("com.android.music.musicservicecommand");
        musicIntent.putExtra("command", "play");
        sendBroadcast(musicIntent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int page) {
        // Walks every page. The selected page gets its dot selected and its video started, after a
        // reload from the raw resource if playback has failed before. The other pages are paused
        // so they resume where they left off, or stopped after a failure.
        TipPage tipPage;
        for (int i = 0; i < tipPages.length; i++) {
            tipPage = tipPages[i];
            View view = tipPage.getView();
            if (i == page) {
                view.setSelected(true);
                if (tipPage.getVideoView() != null) {
                    if (videoFailed) {
                        tipPages[i].getVideoView().setVideoURI(
                                Uri.parse("android.resource://" + AppConfig.PACKAGE_NAME + "/" + tipPages[i].getVideoRes()));
                        tipPage = tipPages[i];
                    }
                    tipPage.getVideoView().start();
                }
            } else {
                view.setSelected(false);
                if (tipPage.getVideoView() != null) {
                    if (videoFailed) {
                        tipPage.getVideoView().stopPlayback();
                    } else {
                        tipPage.getVideoView().pause();
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the slide-in applies to the transition that opens this
        // screen.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The enum constants outlive this activity. Stopping playback and nulling both fields
        // keeps them from holding this activity's views after it is destroyed.
        for (int i = 0; i < tipPages.length; i++) {
            if (tipPages[i].getVideoView() != null) {
                tipPages[i].getVideoView().stopPlayback();
            }
            tipPages[i].setVideoView(null);
            tipPages[i].setView(null);
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    private void openIxveTix() {
        // Calling finish first runs the override above, so the slide-out animation is applied. All
        // of this screen's extras are then forwarded to the next screen.
        finish();
        Intent intent = new Intent(this, IxveTixActivity.class);
        // 将本次绣线的信息传递给绣线界面
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        Intent musicIntent = new Intent();
        musicIntent.setAction("com.android.music.musicservicecommand");
        musicIntent.putExtra("command", "play");
        sendBroadcast(musicIntent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // On the last page (index 3 of 4), next behaves like skip. Otherwise it animates
                // one page forward, for example from 1 to 2, and that move then triggers
                // onPageSelected.
                if (viewPager.getCurrentItem() == tipPages.length - 1) {
                    openIxveTix();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.skip:
                openIxveTix();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The first time a video completes, it is restarted here and switched to looping, so it
        // repeats from then on.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    @Override
    protected void onPause() {
        super.onPause(); // 统计时长
        MobclickAgent.onPause(this);
        // Only the current page needs pausing, because onPageSelected has already paused or
        // stopped the others.
        if (tipPages[viewPager.getCurrentItem()].getVideoView() != null) {
            tipPages[viewPager.getCurrentItem()].getVideoView().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (tipPages[viewPager.getCurrentItem()].getVideoView() != null) {
            tipPages[viewPager.getCurrentItem()].getVideoView().start();
        }
    }

    /**
     * On any playback error, sets videoFailed, stops every non-current page and reloads and
     * restarts the current page's URI. Returning true marks the error as handled, so VideoView
     * does not apply its own error handling.
     */
    private class VideoErrorListener implements MediaPlayer.OnErrorListener {
        final TipsActivity activity;

        private VideoErrorListener(TipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            activity.videoFailed = true;
            for (int i = 0; i < activity.tipPages.length; i++) {
                if (i != activity.viewPager.getCurrentItem()) {
                    activity.tipPages[i].getVideoView().stopPlayback();
                } else {
                    activity.tipPages[i].getVideoView().setVideoURI(Uri.parse("android.resource://"
                            + AppConfig.PACKAGE_NAME + "/" + activity.tipPages[i].getVideoRes()));
                    activity.tipPages[i].getVideoView().start();
                }
            }
            return true;
        }
    }

    /**
     * Static page data: a title string, a message string, a raw video and a dot view id. The view
     * and videoView fields start as null and are filled and cleared at runtime by the activity and
     * the adapter.
     */
    private static enum TipPage {
        PAGER_1(R.string.tip_title_1, R.string.tip_message_1, R.raw.click, R.id.point1, null,
                null),
        PAGER_2(R.string.tip_title_2, R.string.tip_message_2, R.raw.move, R.id.point2, null, null),
        PAGER_3(R.string.tip_title_3, R.string.tip_message_3, R.raw.fill, R.id.point3, null, null),
        PAGER_4(R.string.tip_title_4, R.string.tip_message_4, R.raw.unpick, R.id.point4, null,
                null);

        private int titleRes;
        private int messageRes;
        private int videoRes;
        private int pointId;
        private View view;
        private VideoView videoView;

        /**
         * @param titleRes 该示例的标题原字串ID。
         * @param messageRes 该示例的描述字串ID。
         * @param videoRes 该示例视频资源。
         * @param pointId 该示例对应的小点视图ID。
         * @param view 该示例对应的小点视图。
         * @param videoView 该示例的视频视图。
         */
        private TipPage(int titleRes, int messageRes, int videoRes, int pointId, View view,
                VideoView videoView) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
            this.videoRes = videoRes;
            this.pointId = pointId;
            this.view = view;
            this.videoView = videoView;
        }

        public int getMessageRes() {
            return messageRes;
        }

        public View getView() {
            return view;
        }

        public int getPointId() {
            return pointId;
        }

        public int getVideoRes() {
            return videoRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public VideoView getVideoView() {
            return videoView;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setVideoView(VideoView videoView) {
            this.videoView = videoView;
        }
    }

    /**
     * Builds one page per TipPage constant. Each page's VideoView is registered on its constant,
     * and the activity acts as its completion listener.
     */
    private class TipPagerAdapter extends PagerAdapter {
        final TipsActivity activity;

        private TipPagerAdapter(TipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.tipPages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching to the container, then added explicitly just before
            // returning.
            View page = activity.inflater.inflate(R.layout.tips_item, container, false);
            VideoView videoView = (VideoView) page.findViewById(R.id.video_view);
            videoView.setVideoURI(Uri.parse("android.resource://" + AppConfig.PACKAGE_NAME + "/" + activity.tipPages[position].getVideoRes()));
            videoView.setOnCompletionListener(activity);
            videoView.setOnErrorListener(activity.errorListener);
            // Starts right away if this page is the current item. Position 0 is started again
            // below regardless of the current item.
            if (position == activity.viewPager.getCurrentItem()) {
                videoView.start();
            }
            activity.tipPages[position].setVideoView(videoView);
            TextView title = (TextView) page.findViewById(R.id.title);
            title.setText(activity.tipPages[position].getTitleRes());
            TextView message = (TextView) page.findViewById(R.id.message);
            message.setText(activity.tipPages[position].getMessageRes());
            if (position == 0) {
                videoView.start();
            }
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // Requests music-stream audio focus each time a page is built. onDestroy abandons
            // focus.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated page view is itself the key object returned by instantiateItem.
            return view == object;
        }
    }
}
