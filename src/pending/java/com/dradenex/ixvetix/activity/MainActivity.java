/*
 * Runs the main screen: a drawer menu fragment beside tab fragments that are swapped into the
 * content area, plus a retained TaskFragment that carries the TaskRunner and DownloadManager
 * across activity rebuilds. Background work reaches the UI through messageHandler. Its message
 * codes route to refresh, color filter, size, selection and dialog actions on the content
 * fragment's children. Download-task and subscription broadcasts arrive through
 * TaskActionReceiver. Static flags record which dialogs were open, so that onResume of a rebuilt
 * activity can show them again. initViews creates menuFragment and drawerLayout, which the
 * handler, showTab and closeDrawer use later.
 */
package com.dradenex.ixvetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.l.a.i;
import b.l.a.o;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.AppConfig2;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.dialog.CoinDialog;
import com.dradenex.ixvetix.dialog.DailyBonusDialog;
import com.dradenex.ixvetix.dialog.InviteDialog;
import com.dradenex.ixvetix.dialog.PromoDialog;
import com.dradenex.ixvetix.fragment.CategoryFragment;
import com.dradenex.ixvetix.fragment.ContentFragment;
import com.dradenex.ixvetix.fragment.DetailFragment;
import com.dradenex.ixvetix.fragment.DrawerMenuFragment;
import com.dradenex.ixvetix.fragment.FragmentContract;
import com.dradenex.ixvetix.fragment.FragmentTags;
import com.dradenex.ixvetix.fragment.task.TaskFragment;
import com.dradenex.ixvetix.manager.BillingManager;
import com.dradenex.ixvetix.manager.DownloadManager;
import com.dradenex.ixvetix.manager.TaskRunner;
import com.dradenex.ixvetix.util.AppHelper;
import com.dradenex.ixvetix.util.CoinManager;
import com.dradenex.ixvetix.util.ImageSaver;
import com.dradenex.ixvetix.util.PrefsUtil;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class MainActivity extends BaseActivity implements FragmentContract.FragmentListener, DrawerMenuFragment.MenuListener {

    /**
     * Holds -1 until the first back press that falls through to the exit check, so a single press
     * can never count as the second one.
     */
    private long lastBackPressTime = -1;
    // 主页显示的tab页下标
    private static int currentTab = 0;

    /**
     * Either taken over from the retained TaskFragment or created fresh in initData. Callers must
     * not use it before initData has run.
     */
    private TaskRunner taskHelper;
    private DownloadManager downloadManager;

    private DrawerMenuFragment menuFragment;
    protected DrawerLayout drawerLayout;

    /**
     * Registered at the end of initData and unregistered in onDestroy.
     */
    private BroadcastReceiver taskReceiver;
    /**
     * Built with the no-argument Handler, so it is bound to the looper of the thread that creates
     * the activity. It dispatches on msg.what and reads payloads from the Bundle under the keys
     * "set", "id" and "size". Codes without a case are ignored. It is handed to the
     * DownloadManager in initData and sent the delayed daily-bonus message 985 from there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            switch (msg.what) {
                case 0:
                    // Assumes initViews has already created menuFragment, because there is no null
                    // check here.
                    menuFragment.refresh();
                    break;
                case 7:
                    // Code 7 reports a failed invite in a dialog whose positive button has no
                    // click action and is recolored to dialog_posi.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.m(R.string.invite_failed_title)
                            .f(R.string.invite_failed_msg)
                            .l(R.string.ok, null);
                    AlertDialog build = builder.p();
                    Button posi = build.a(DialogInterface.BUTTON_POSITIVE);
                    posi.setTextColor(getResources().getColor(R.color.dialog_posi));
                    break;
                case 1:
                    // An unchecked cast, so the sender must store a HashSet<Integer> under "set".
                    HashSet<Integer> set = (HashSet<Integer>) bd.getSerializable("set");
                    applyColorFilter(set);
                    break;
                case 4:
                    long groupId = bd.getLong("id");
                    refreshItem(groupId);
                    break;
                case 5:
                    int sizePos = bd.getInt("size");
                    applySize(sizePos);
                    break;
                case 6:
                    // getLong returns 0 when "id" is absent, so a message without an id selects id
                    // 0.
                    Long cid = bd.getLong("id");
                    refreshSelectedId(cid);
                    break;
                case 985:
                    // rateDialogShowing is set after show and cleared on dismiss. If the activity
                    // is rebuilt while the dialog is open, onResume sees the flag together with
                    // destroyed and shows the dialog again.
                    DailyBonusDialog bonusDialog = new DailyBonusDialog(MainActivity.this);
                    bonusDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            rateDialogShowing = false;
                        }
                    });
                    rateDialogShowing = true;
                    break;
                case 3:
                    // Does nothing when no content fragment is registered under tags[0].
                    ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager()
                            .d(FragmentTags.tags[0]);
                    if (contentFragment != null) {
                        Long cateId = bd.getLong("id");
                        if (cateId != null) {
                            contentFragment.updateCategory(cateId);
                        }
                    }
                    break;
                case 2:
                    CoinDialog.CoinsRewardDialog rewardDialog = new CoinDialog.CoinsRewardDialog(MainActivity.this);
                    // Only displays a fixed amount of 1800. Unlike the extra-coins path in
                    // initData, nothing is credited here.
                    rewardDialog.setCoins(1800);
                    rewardDialog.show();
                    break;
            }
        }
    };
    /**
     * Has no null check on the content fragment or on the category fragments, so it expects the
     * content tab to exist. Every added category fragment receives the set, then the detail
     * fragment receives it if it is present and added.
     */
    private void applyColorFilter(Set<Integer> set) {
        ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager()
                .d(FragmentTags.tags[0]);
        for (Long id : contentFragment.getCategoryIds()) {
            CategoryFragment categoryFragment = contentFragment.getCategoryFragment(id);
            if (categoryFragment.isAdded()) categoryFragment.applyColorFilter(set);
        }
        DetailFragment detailFragment = contentFragment.getDetailFragment();
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.applyColorFilter(set);
        }
    }

    /**
     * Refreshes the category first and the detail second. When no category fragment exists for the
     * id, the content fragment is asked to update that category instead.
     */
    private void refreshItem(long itemId) {
        ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager()
                .d(FragmentTags.tags[0]);
        if (contentFragment == null) return;
        CategoryFragment categoryFragment = contentFragment.getCategoryFragment(itemId);
        // 先更新分类信息
        if (categoryFragment == null) {
            if (contentFragment != null) {
                contentFragment.updateCategory(itemId);
            }
        } else {
            if (categoryFragment.isAdded()) categoryFragment.refresh();
        }

        // 再更新详情
        DetailFragment detailFragment = contentFragment.getDetailFragment();
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.refresh();
        }
    }

    /**
     * Passes the size index on only when the size fragment exists and is added, so a detached one
     * is never touched.
     */
    private void applySize(int sizePos) {
        ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager()
                .d(FragmentTags.tags[0]);
        if (contentFragment.getSizeFragment() == null) return;
        if (!contentFragment.getSizeFragment().isAdded()) return;
        contentFragment.getSizeFragment().applySize(sizePos);
    }

    /**
     * Pushes the new selected id to every added category fragment, then to the detail fragment if
     * it is present and added. Like applyColorFilter, it expects the content fragment to exist.
     */
    private void refreshSelectedId(long cid) {
        ContentFragment contentFragment = (ContentFragment) getSupportFragmentManager()
                .d(FragmentTags.tags[0]);
        for (Long id : contentFragment.getCategoryIds()) {
            CategoryFragment categoryFragment = contentFragment.getCategoryFragment(id);
            if (categoryFragment.isAdded()) categoryFragment.updateSelected(cid);
        }
        if (contentFragment.getDetailFragment() == null) return;
        if (!contentFragment.getDetailFragment().isAdded()) return;
        contentFragment.getDetailFragment().updateSelected(cid);
    }

    /**
     * Storing tabId in the static currentTab lets initViews reopen the same tab after the activity
     * is rebuilt. All other existing tab fragments and the target are handled in a single
     * transaction. FragmentTags.create runs only when no fragment exists yet under tags[tabId].
     * The listener is set in both branches so that the fragment reports to this activity whether
     * it is new or found again.
     */
    @Override
    public void showTab(int tabId) {
        currentTab = tabId;
        o trans = getSupportFragmentManager().a();
        for (int i = 0; i < FragmentTags.tabs.length; i++) {
            int index = FragmentTags.tabs[i];
            FragmentContract showF = (FragmentContract) getSupportFragmentManager().
                    d(FragmentTags.tags[index]);
            if (showF != null && tabId != index) {
                trans.m(showF);
            }
        }
        FragmentContract newFragment = (FragmentContract) getSupportFragmentManager().d(FragmentTags.tags[tabId]);
        if (newFragment == null) {
            newFragment = FragmentTags.create(tabId);
            newFragment.setFragmentListener(this);

            trans.b(R.id.content, newFragment, FragmentTags.tags[tabId]);
        } else {
            newFragment.setFragmentListener(this);
            trans.q(newFragment);
        }
        trans.g();

        // 更新左导航栏的选中状态
        if (menuFragment != null) {
            menuFragment.setSelectedTab(tabId);
        }
        // 关闭左导航栏
        closeDrawer();
    }

    // -------------------------------------------------------------------------
    // 以下为初始化函数
    // -------------------------------------------------------------------------
    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // A new menu fragment is built on every initViews call and placed into R.id.drawer below.
        menuFragment = new DrawerMenuFragment();
        menuFragment.setMenuListener(this);

        // Only phones get the fixed left_menu_width. Tablets keep the width from the layout.
        if (!isTablet) {
            View v = findViewById(R.id.drawer);
            v.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.left_menu_width);
        }

        // 更新左导航栏
        i fragmentManager = getSupportFragmentManager();
        o transaction = fragmentManager.a();
        transaction.o(R.id.drawer, menuFragment);
        transaction.g();

        // Must be looked up before showTab, because showTab ends with closeDrawer, which reads
        // drawerLayout.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        showTab(currentTab);
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    public void setAppTitle() {
        toolbar.setTitle(R.string.app_name);
    }

    /**
     * The TaskFragment under the tag "task_fragment" outlives rebuilds. If it already holds a
     * runner, the runner and DownloadManager are reused, and the handler is re-pointed at this
     * instance's messageHandler. Otherwise both are created and stored in it, and the one-time
     * startup checks (daily bonus and extra coins) run. BillingManager.init and receiver
     * registration happen on both paths.
     */
    @Override
    public void initData() {
        i fragmentManager = getSupportFragmentManager();
        TaskFragment taskHandler = (TaskFragment) fragmentManager.d("task_fragment");
        boolean restore = true;
        if (taskHandler == null) {
            taskHandler = new TaskFragment();
            o transaction = fragmentManager.a();
            transaction.c(taskHandler, "task_fragment");
            transaction.g();

            // 如果没有拿到Handler/Helper需要重新保存
            restore = false;
        }

        TaskFragment finalTaskHandler = taskHandler;
        boolean finalRestore = restore;
        if (finalRestore && finalTaskHandler.getTaskRunner() != null) {
            taskHelper = finalTaskHandler.getTaskRunner();
            // start is called on the restored runner as well, but loadTasks runs only on the fresh
            // path.
            taskHelper.start();
            downloadManager = finalTaskHandler.getDownloadManager();
            downloadManager.setHandler(messageHandler);
        } else {
            taskHelper = new TaskRunner();
            taskHelper.start();
            taskHelper.loadTasks();
            finalTaskHandler.setTaskRunner(taskHelper);

            downloadManager = DownloadManager.getInstance();
            downloadManager.setHandler(messageHandler);
            finalTaskHandler.setDownloadManager(downloadManager);
            AppHelper.init(this);

            // Counts days since the epoch in local standard time. getRawOffset excludes daylight
            // saving. For example, with an offset of 3,600,000 ms and a clock of 86,400,000 ×
            // 20000 − 1,800,000 ms, the sum is just past day 20000, so the result is 20000. A
            // value above AppConfig2.lastLoginDay triggers the bonus dialog 500 ms later through
            // code 985.
            long curDaysFormEpoch = (System.currentTimeMillis()
                    + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24);
            if (curDaysFormEpoch > AppConfig2.lastLoginDay) {
                messageHandler.sendEmptyMessageDelayed(985, 500);
            }

            // 有额外金币时弹出奖励
            int coins = PrefsUtil.getInt(this, "extra_coins", 0);
            if (coins > 0) {
                CoinDialog.CoinsRewardDialog rewardDialog = new CoinDialog.CoinsRewardDialog(MainActivity.this);
                rewardDialog.setCoins(coins);
                rewardDialog.show();

                // The stored amount is reset before CoinManager credits it, so a later fresh start
                // neither shows nor credits it a second time.
                PrefsUtil.putInt(this, "extra_coins", 0);
                CoinManager.addCoins(coins);
            }
        }

        BillingManager.init();

        taskReceiver = new TaskActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dradenex.ixvetix.download_task_action");
        filter.addAction("com.dradenex.ixvetix.subscribe_action");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from within the app reach it. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(taskReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(taskReceiver, filter);
        }
    }

    @Override
    public void setupDrawerToggle(Toolbar toolbar) {
        // The toggle ties the toolbar's navigation button to drawerLayout, using open_drawer and
        // close_drawer as accessibility strings.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        actionBarDrawerToggle.j();
        drawerLayout.a(actionBarDrawerToggle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // An open left drawer consumes the press. After that, each visible tab fragment gets a
        // chance to handle it, and only then does the exit check run.
        if (drawerLayout.C(Gravity.LEFT)) {
            closeDrawer();
            return;
        }

        // 当前显示的页面才需要处理返回事件
        for (int i = 0; i < FragmentTags.tabs.length; i++) {
            int index = FragmentTags.tabs[i];
            FragmentContract fragment = (FragmentContract) getSupportFragmentManager().
                    d(FragmentTags.tags[index]);
            if (fragment == null) continue;
            if (fragment.isHidden()) continue;

            // Always true for a non-null FragmentContract. The first visible fragment whose
            // onBackPressed returns true stops all further handling.
            if (fragment instanceof FragmentContract) {
                if (fragment.onBackPressed()) {
                    return;
                }
            }
        }

        // For example, a press at 10,000 ms shows the toast and records that time. A press at
        // 11,500 ms is 1,500 ms later, which is within 2,000, so the activity finishes and
        // System.exit(0) ends the process. A press at 12,500 ms instead shows the toast again and
        // restarts the window.
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime <= 2000 && lastBackPressTime != -1) {
            finish();
            System.exit(0);
        } else {
            Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the slide-in animation applies to this launch.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so that destruction always completes.
        // destroyed is then set for the next instance's onResume to read.
        if (taskReceiver != null) {
            try {
                unregisterReceiver(taskReceiver);
            } catch (Exception e) { }

            taskReceiver = null;
        }
        destroyed = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent instead of the one that first launched the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 609 is this activity's storage permission request. A pending path takes
        // precedence over a pending bitmap. The snackbar appears only if one of them was saved.
        // Both are cleared whether or not permission was granted, so a later grant never saves
        // stale data.
        if (requestCode == 609) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.permission_storage, Toast.LENGTH_SHORT).show();
            } else {
                boolean hasSaved = false;
                if (pendingSavePath != null || pendingBitmap != null) {
                    if (pendingSavePath != null) {
                        ImageSaver.saveImage(this, pendingSavePath, true);
                    } else if (pendingBitmap != null) {
                        ImageSaver.saveBitmap(this, pendingBitmap, true);
                    }
                    hasSaved = true;
                }

                if (hasSaved) {
                    Snackbar snackbar = Snackbar.make(
                            findViewById(R.id.content)
                            , R.string.save_to_album, Snackbar.LENGTH_SHORT);
                    // The snackbar is styled to a dark background with white text.
                    snackbar.getView().setBackgroundColor(0xFF2B262D);

                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(0xFFFFFFFF);
                    snackbar.show();
                }
            }
            pendingSavePath = null;
            pendingBitmap = null;
            return;
        }

        // Request codes other than 609 go to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a restart, getIntent returns null until a new intent arrives.
        if (getIntent() != null) {
            setIntent(null);
        }
    }
    /**
     * Static, so these values outlive a single activity instance. Each is true while its dialog is
     * open and is cleared by that dialog's dismiss listener.
     */
    public static boolean rateDialogShowing;
    public static boolean promoDialogShowing;
    public static boolean inviteDialogShowing;
    public static boolean destroyed;
    /**
     * When an activity is rebuilt, destroyed is still true from the old instance. That lets the
     * open flags bring their dialogs back exactly once before destroyed is reset at the end of
     * this method. The invite dialog wins over the promo dialog and also clears pendingPromo, so
     * the promo is dropped on that pass. The daily bonus dialog is checked independently of both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 页面重建时重新显示之前未关闭的对话框
        if (AppConfig.pendingInvite || (inviteDialogShowing && destroyed)) {
            String invitedName = PrefsUtil.getString(this
                    , "invitedName", this.getString(R.string.inviter_friend));
            InviteDialog inviteDialog = new InviteDialog(this);
            inviteDialog.setOnInviteListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Accepting the invite opens LoginActivity with a bottom-in transition.
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_in_bg);
                }
            });
            inviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inviteDialogShowing = false;
                }
            });
            inviteDialog.setInviterName(invitedName);
            inviteDialog.show();
            inviteDialogShowing = true;
            AppConfig.pendingInvite = false;
            AppConfig2.pendingPromo = false;
        } else if (AppConfig2.pendingPromo || (promoDialogShowing && destroyed)) {
            PromoDialog dialog = new PromoDialog(this);
            dialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    promoDialogShowing = false;
                }
            });
            promoDialogShowing = true;
            AppConfig2.pendingPromo = false;
        }

        if (rateDialogShowing && destroyed) {
            DailyBonusDialog bonusDialog = new DailyBonusDialog(this);
            bonusDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rateDialogShowing = false;
                }
            });
            rateDialogShowing = true;
        }
        destroyed = false;
    }

    public void closeDrawer() {
        // Only touches drawerLayout when drawerLayout.C(Gravity.LEFT) holds.
        if (drawerLayout.C(Gravity.LEFT)) {
            drawerLayout.h();
        }
    }

    /**
     * Set before the storage permission request and read back when request 609 is answered.
     */
    public String pendingSavePath;
    public Bitmap pendingBitmap;

    public TaskRunner getTaskHelper() {
        return taskHelper;
    }

    /**
     * Requires initData to have set downloadManager.
     */
    public void resumeTasks() {
        downloadManager.resumeTasks(MainActivity.this);
    }

    /**
     * Assumes menuFragment exists. refreshMenu below skips the call when it does not.
     */
    public void refreshMenuNow() {
        menuFragment.refresh();
    }

    public void refreshMenu() {
        if (menuFragment != null) {
            menuFragment.refresh();
        }
    }

    /**
     * 接收下载任务与订阅的广播
     */
    private class TaskActionReceiver extends BroadcastReceiver {
        final MainActivity activity;
        private TaskActionReceiver(MainActivity activity) {
            this.activity = activity;
        }
        /**
         * A download action carries either a batch under "ids", as Object[] pairs with Long values
         * at indexes 0 and 1, or a single pair under "tid" and "gid". A single pair is added only
         * when both are present. For example, tid 12 with no gid reads gid as -1, so no task is
         * added.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dradenex.ixvetix.download_task_action".equals(action)) {
                ArrayList<Object[]> ids = (ArrayList<Object[]>) intent.getSerializableExtra("ids");
                if (ids != null) {
                    for (Object[] id : ids) {
                        activity.downloadManager.addTask((Long) id[0], (Long) id[1]);
                    }
                } else {
                    long pid = intent.getLongExtra("tid", -1);
                    long gid = intent.getLongExtra("gid", -1);

                    if (pid != -1 && gid != -1) {
                        activity.downloadManager.addTask(pid, gid);
                    }
                }
            } else if ("com.dradenex.ixvetix.subscribe_action".equals(action)) {
                // A subscribe action refreshes the content fragment only when it exists.
                ContentFragment fragment = (ContentFragment) activity.getSupportFragmentManager()
                        .d(FragmentTags.tags[0]);
                // 未打开类目列表时无需刷新
                if (fragment != null) fragment.onSubscribed();
            }
        }
    }
}
