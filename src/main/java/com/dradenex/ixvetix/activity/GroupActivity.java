/*
 * Shows one picture group as a staggered grid of works under a collapsing cover header, with an
 * expand transition on entry and a reverse one on exit. initData loads the group and its
 * deduplicated works from the DAOs and sets up the grid. A first entry starts downloads and plays
 * the transition, while a re-creation posts message 82 to rebuild whichever dialogs the static
 * show* flags record. Buying spends coins or opens a pay or subscribe screen, and unlockGroup then
 * updates the DAO, the signed-in user's Firebase record and the footer. Two receivers reload works
 * or the cover when update broadcasts arrive, and both are unregistered in onDestroy.
 */
package com.dradenex.ixvetix.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.AppConfig2;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.bean.User;
import com.dradenex.ixvetix.d.CoinDialog;
import com.dradenex.ixvetix.d.ConfirmDialog;
import com.dradenex.ixvetix.d.GroupInfoDialog;
import com.dradenex.ixvetix.d.PayDialog;
import com.dradenex.ixvetix.d.VipDialog;
import com.dradenex.ixvetix.helper.FirebaseHelper;
import com.dradenex.ixvetix.f.BillingManager;
import com.dradenex.ixvetix.f.PaymentHelper;
import com.dradenex.ixvetix.g.DialogCallback;
import com.dradenex.ixvetix.i.GroupDao;
import com.dradenex.ixvetix.i.WorkDao;
import com.dradenex.ixvetix.j.BitmapUtil;
import com.dradenex.ixvetix.util.UserDataUtil;
import com.dradenex.ixvetix.j.ImageSaver;
import links.PackageLinks;
import com.dradenex.ixvetix.j.PermissionUtil;
import com.dradenex.ixvetix.j.PictureLoader;
import com.dradenex.ixvetix.util.SharedPreferencesUtil;
import com.dradenex.ixvetix.model.legacy.Group;
import com.dradenex.ixvetix.model.legacy.Work;
import com.dradenex.ixvetix.view.CategoryImageView;
import com.dradenex.ixvetix.view.InterceptCoordinatorLayout;
import com.dradenex.ixvetix.view.ScaleCardView;
import com.dradenex.ixvetix.view.WorkImageView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupActivity extends BaseActivity implements View.OnClickListener, BillingManager.BillingListener, PaymentHelper.BillingCallback, DialogCallback, InterceptCoordinatorLayout.InterceptListener {

    /**
     * Three-state marker that outlives the instance. null means no earlier load is pending, so
     * initData starts downloads and the entry transition. false means that load happened and the
     * transition path is used. true means initData found a non-null value, so this is a
     * re-creation and the transition is skipped. Message 132 and finish() reset it to null.
     */
    private static Boolean loaded;

    /**
     * Static so they survive re-creation of the activity. Each is set while its dialog is shown
     * and cleared by that dialog's dismiss listener, and message 82 in the handler reopens every
     * dialog whose flag is still set.
     */
    public static boolean showRateDialog;
    public static boolean showOpenWorkDialog;
    public static boolean showGroupInfoDialog;
    public static boolean showPayDialog;
    public static boolean showPointsDialog;

    /**
     * Index in works of the work the open-work confirm dialog refers to, so message 82 can rebuild
     * that dialog after re-creation.
     */
    public static int pendingWorkIndex;

    /**
     * Set in onDestroy and cleared once the rate dialog is restored. onResume uses it with
     * showRateDialog to show the rate dialog again.
     */
    public static boolean destroyed;

    /**
     * Work index remembered when saving lacks storage permission, read back by the result handler
     * for request 609.
     */
    private int pendingSavePosition;

    private RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;

    private WorkAdapter adapter;
    private List<Work> works;

    private PictureLoader imageLoader;

    /**
     * spacing is the item gap in pixels, imageSize the image width per column, and spanCount the
     * column count (2 portrait, 3 landscape). All are computed in initData and reused by
     * WorkHolder and SpaceDecoration.
     */
    private int spacing;
    private int imageSize;
    private int spanCount;

    private CollapsingToolbarLayout collapsingToolbar;

    private ImageView coverImage;
    private ImageView animatorImage;

    private View maskView;

    private View animatorView;
    private View appBar;
    private TextView priceText;
    private TextView nameText;
    private TextView pictureNumText;

    private View footerView;

    private Group group;

    private boolean scrolling;
    private boolean slowScroll;

    /**
     * Set once the entry transition has been started from onWindowFocusChanged, so later focus
     * gains do not replay it.
     */
    private boolean focusHandled = false;
    /**
     * True while a transition runs; clicks, dialogs and finish() are ignored then, and
     * shouldIntercept reports it.
     */
    private boolean animating = false;

    /**
     * Size badges for works, picked in bindData by pixel count; their bounds are set in initData
     * because setCompoundDrawables uses the drawables' existing bounds.
     */
    private Drawable smallIcon;
    private Drawable midIcon;
    private Drawable largeIcon;

    /**
     * Replaced on every pay dialog open, after releasing the previous one, and released in
     * onDestroy.
     */
    private PaymentHelper billingClient;
    /**
     * True when the pay dialog was opened because coins were short for this group, so
     * onPriceChanged retries the purchase after coins change.
     */
    private boolean payPending = false;

    /**
     * Handles two delayed messages: 82 rebuilds pending dialogs after re-creation, and 132
     * finishes after the reverse transition.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each block checks one static flag, shows that dialog again and wires a dismiss
                // listener that clears the flag. Several dialogs can be restored at once.
                case 82:
                    if (GroupActivity.showRateDialog) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(GroupActivity.this, true);
                        final AlertDialog dialog = confirmDialog.show();
                        confirmDialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.pos) {
                                    SharedPreferencesUtil.putInt(GroupActivity.this, "rate_counter", -10000);
                                    PackageLinks.open(GroupActivity.this, AppConfig.marketPackage);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                GroupActivity.showRateDialog = false;
                            }
                        });
                        // Set after show because the flag must stay true while the dialog is up;
                        // the dismiss listener is the only place that clears it.
                        GroupActivity.showRateDialog = true;
                    }
                    if (GroupActivity.showOpenWorkDialog) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(GroupActivity.this, false, false);
                        final AlertDialog dialog = confirmDialog.show();
                        confirmDialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.pos) {
                                    Intent intent = new Intent(GroupActivity.this, IxveTixActivity.class);
                                    intent.putExtra("id", works.get(pendingWorkIndex).getWid());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_in_bg);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                GroupActivity.showOpenWorkDialog = false;
                            }
                        });
                        GroupActivity.showOpenWorkDialog = true;
                    }
                    if (GroupActivity.showGroupInfoDialog) {
                        GroupInfoDialog groupInfoDialog = new GroupInfoDialog(GroupActivity.this);
                        groupInfoDialog.setSize(group.getSize());
                        groupInfoDialog.setPrice(group.getPrice());
                        groupInfoDialog.setCover(group.getCover());
                        groupInfoDialog.setName(group.getLocalizedName(GroupActivity.this));
                        groupInfoDialog.setCallback(GroupActivity.this);
                        groupInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                GroupActivity.showGroupInfoDialog = false;
                            }
                        });
                        groupInfoDialog.show();
                        GroupActivity.showGroupInfoDialog = true;
                    }
                    // payPending is restored from showPointsDialog, so a dialog that was opened
                    // for missing coins keeps that meaning. Portrait uses VipDialog and landscape
                    // PayDialog, and dismissing either clears both flags.
                    if (GroupActivity.showPayDialog || GroupActivity.showPointsDialog) {
                        payPending = GroupActivity.showPointsDialog;
                        if (billingClient != null) {
                            billingClient.release();
                        }
                        billingClient = new PaymentHelper(GroupActivity.this);
                        billingClient.setCallback(GroupActivity.this);
                        (portrait ? new VipDialog(GroupActivity.this, billingClient).show()
                                : new PayDialog(GroupActivity.this, billingClient).showDialog())
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                GroupActivity.showPayDialog = false;
                                GroupActivity.showPointsDialog = false;
                            }
                        });
                    }
                    break;
                // Sent 50 ms after the reverse transition ends. It calls the base finish()
                // directly so the overridden finish() does not start the transition again, and it
                // resets loaded for the next entry.
                case 132:
                    GroupActivity.super.finish();
                    loaded = null;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycle_view);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        coverImage = findViewById(R.id.img);
        ((CategoryImageView) coverImage).setPortrait(portrait);
        animatorImage = findViewById(R.id.animator_img);
        appBar = findViewById(R.id.appbar);
        priceText = findViewById(R.id.price_text);
        nameText = findViewById(R.id.name_text);
        pictureNumText = findViewById(R.id.picture_num);
        maskView = findViewById(R.id.mask);
        animatorView = findViewById(R.id.animator_view);
        footerView = findViewById(R.id.footer);
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    /**
     * Must run after initViews because it configures those views. It finishes early when the group
     * id from the intent has no row.
     */
    @Override
    public void initData() {
        smallIcon = getResources().getDrawable(R.drawable.ic_s);
        midIcon = getResources().getDrawable(R.drawable.ic_mid);
        largeIcon = getResources().getDrawable(R.drawable.ic_l);

        // Without bounds, setCompoundDrawables in bindData would draw the icons with empty size.
        smallIcon.setBounds(0, 0, smallIcon.getIntrinsicWidth(), smallIcon.getIntrinsicHeight());
        midIcon.setBounds(0, 0, midIcon.getIntrinsicWidth(), midIcon.getIntrinsicHeight());
        largeIcon.setBounds(0, 0, largeIcon.getIntrinsicWidth(), largeIcon.getIntrinsicHeight());

        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        spacing = getResources().getDimensionPixelOffset(R.dimen.dimen_2dp);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        if (portrait) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        // Width left for each image after the outer and per-item spacing. Example: screen width
        // 1080, spacing 4, two columns gives (1080 - 8) / 2 - 8 = 528.
        imageSize = (point.x - 2 * spacing) / spanCount - 2 * spacing;
        Intent intent = getIntent();
        long id = intent.getLongExtra("id", 0L);
        GroupDao groupDao = new GroupDao();
        group = groupDao.findById(id);
        if (group == null) {
            super.finish(); // no album: close at once, without the transition (it reads the group)
            return;
        }
        pictureNumText.setText(group.getSize() + getString(R.string.pictures));

        // A locked, unsubscribed group keeps the buy footer. It is INVISIBLE rather than GONE so
        // it keeps a measured height, which playTransition and hideFooter use to slide it.
        if (group.isEnable() == 1 || AppConfig.subscribed) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.INVISIBLE);
            footerView.findViewById(R.id.buy).setOnClickListener(this);
            priceText.setText("" + group.getPrice());
            nameText.setText(group.getLocalizedName(this) + getString(R.string.category));
        }
        collapsingToolbar.setTitle(group.getLocalizedName(this));

        WorkDao workDao = new WorkDao();
        // The list is deduplicated by source path and sorted by pos before the adapter reads it;
        // WorkAdapter and WorkHolder index this same list.
        works = deduplicateWorks(group, workDao.findByGroup(id));
        // staggered grid with spanCount columns
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorkAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceDecoration());
        recyclerView.addOnScrollListener(new ScrollListener());
        imageLoader = PictureLoader.getInstance();
        if (group.getCover().startsWith("gs://")) {
            registerWorkReceiver();
        } else {
            imageLoader.display(group.getCover(), coverImage);
            imageLoader.display(group.getCover(), animatorImage);
        }
        // A first entry starts downloads and marks the transition as running so clicks wait. A
        // re-creation instead restores dialogs after 500 ms and clears destroyed so onResume does
        // not show the rate dialog a second time.
        if (loaded == null) {
            loaded = false;
            startDownloadTasks();
            animating = true;
        } else {
            handler.sendEmptyMessageDelayed(82, 500L);
            loaded = true;
            destroyed = false;
        }
        InterceptCoordinatorLayout rootLayout = findViewById(R.id.main_content);
        rootLayout.setListener(this);
    }

    /**
     * Registers the work receiver at most once per instance. It is not exported, so only
     * broadcasts sent by the app reach it.
     */
    public void registerWorkReceiver() {
        if (workUpdateReceiver == null) {
            workUpdateReceiver = new WorkUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dradenex.ixvetix.group_work_update_action");
            ContextCompat.registerReceiver(this, workUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Opens the group info dialog unless a transition runs. v is never read, so WorkHolder calls
     * this with null when a locked work is tapped.
     */
    @Override
    public void onClick(View v) {
        if (!animating) {
            GroupInfoDialog groupInfoDialog = new GroupInfoDialog(this);
            groupInfoDialog.setSize(group.getSize());
            groupInfoDialog.setPrice(group.getPrice());
            groupInfoDialog.setCover(group.getCover());
            groupInfoDialog.setName(group.getLocalizedName(this));
            groupInfoDialog.setCallback(this);
            groupInfoDialog.show();
            groupInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    GroupActivity.showGroupInfoDialog = false;
                }
            });
            showGroupInfoDialog = true;
        }
    }

    /**
     * First focus with loaded null or false starts the entry transition. Otherwise the header,
     * title, count and grid are shown directly, and headerView is measured to place the expanded
     * title and count text above it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !focusHandled) {
            if (loaded == null || loaded == false) {
                playTransition(true);
                focusHandled = true;
            } else {
                if (group.isEnable() != 1 && !AppConfig.subscribed) {
                    footerView.setVisibility(View.VISIBLE);
                }
                appBar.setVisibility(View.VISIBLE);
                headerView.setAlpha(1);
                pictureNumText.setAlpha(1);
                collapsingToolbar.setExpandedTitleColor(0xFFFFFFFF);
                headerView.measure(0, 0);
                collapsingToolbar.setExpandedTitleMarginBottom(headerView.getMeasuredHeight());
                pictureNumText.setPadding(0, headerView.getMeasuredHeight(), 0, 0);
                recyclerView.setAlpha(1F);
            }
        }
    }

    /**
     * Grows animatorView from the card rectangle passed in the intent (top, left, width, height)
     * to full width at the header height, or shrinks it back when forward is false. The value runs
     * 1 to 0 forward and 0 to 1 in reverse, so 1 always means the card rectangle and 0 the header.
     */
    private void playTransition(final boolean forward) {
        animating = true;
        Intent intent = getIntent();
        final int top = intent.getIntExtra("top", 0);
        final int left = intent.getIntExtra("left", 0);
        final int width = intent.getIntExtra("width", 0);
        final int height = intent.getIntExtra("height", 0);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Header target height is screen width times 0.5625 in portrait or 0.3310547 in landscape.
        // Example: width 1080 portrait gives 607.5; with a card height of 300, heightDelta is
        // 307.5, and at value 0.5 the height becomes 300 + 153 = 453.
        final float widthDelta = point.x - width;
        final float heightDelta = point.x * (portrait ? 0.5625f : 0.3310547f) - height;
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) animatorView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(forward ? 1 : 0, forward ? 0 : 1);
        final int footerHeight = footerView.getHeight();
        // Mask alpha goes 0 to 0.4 and grid alpha 0 to 1 as value falls. A locked group's footer
        // slides from one footer height below to its place.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                layoutParams.leftMargin = (int) (left * value);
                layoutParams.topMargin = (int) (top * value);
                layoutParams.width = width + (int) (widthDelta * (1 - value));
                layoutParams.height = height + (int) (heightDelta * (1 - value));
                animatorView.requestLayout();
                maskView.setAlpha(0.4f * (1 - value));
                recyclerView.setAlpha(1F - value);
                if (!(group.isEnable() == 1 || AppConfig.subscribed)) {
                    footerView.setTranslationY(value * footerHeight);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Forward, every laid-out item is pushed down by the grid height before the
                // staggered animators start, so nothing flashes in place. A broadcast with
                // visible=false is then sent. In reverse, the app bar is hidden first.
                animatorView.setVisibility(View.VISIBLE);
                if (!(group.isEnable() == 1 || AppConfig.subscribed)) {
                    footerView.setVisibility(View.VISIBLE);
                }
                if (forward) {
                    int[] positions = layoutManager.findLastVisibleItemPositions(null);
                    int maxPosition = Math.max(positions[0], positions[1]);
                    for (int i = 0; i <= adapter.getItemCount() - 1; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            view.setTranslationY(recyclerView.getHeight());
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.dradenex.ixvetix.translate_animator_action");
                    intent.putExtra("visible", false);
                    sendBroadcast(intent);
                } else {
                    appBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Forward ends by revealing the real app bar, placing the title and count above
                // headerView and re-enabling input. Reverse sends visible=true and queues message
                // 132 to finish.
                if (forward) {
                    animatorView.setVisibility(View.INVISIBLE);
                    appBar.setVisibility(View.VISIBLE);
                    collapsingToolbar.setExpandedTitleMarginBottom(headerView.getHeight());
                    pictureNumText.setPadding(0, headerView.getHeight(), 0, 0);
                    animating = false;
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.dradenex.ixvetix.translate_animator_action");
                    intent.putExtra("visible", true);
                    sendBroadcast(intent);
                    animatorView.setVisibility(View.INVISIBLE);
                    handler.sendEmptyMessageDelayed(132, 50);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator(2F));
        valueAnimator.setDuration(550);
        // Forward plays the header animation at once, each laid-out item 400 + 40*i ms later for
        // 500 ms, and the header fade from 550 ms. Example: item 3 starts at 520 ms and ends at
        // 1020 ms.
        if (forward) {
            AnimatorSet animatorSet = new AnimatorSet();
            int[] positions = layoutManager.findLastVisibleItemPositions(null);
            int maxPosition = Math.max(positions[0], positions[1]);
            int h = recyclerView.getHeight();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (layoutManager.findViewByPosition(i) != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(layoutManager.findViewByPosition(i), "translationY", h, 0F);
                    animator.setInterpolator(new DecelerateInterpolator(2F));
                    animator.setDuration(500);
                    animatorSet.play(animator).after(400 + 40 * i);
                }
            }
            ValueAnimator itemAnimator = ValueAnimator.ofFloat(0, 1);
            itemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue();
                    headerView.setAlpha(alpha);
                    pictureNumText.setAlpha(alpha);
                    int a = (int) (alpha * 255);
                    // Fades only the alpha byte of a white title. Example: alpha 0.5 gives a =
                    // 127, so the color is 0x7FFFFFFF.
                    collapsingToolbar.setExpandedTitleColor(a << 24 | (0x00ffffff));
                }
            });
            itemAnimator.setDuration(200);
            animatorSet.play(itemAnimator).after(550);
            animatorSet.play(valueAnimator);
            animatorSet.start();
        } else {
            valueAnimator.start();
        }
    }

    private void startDownloadTasks() {
        ArrayList<Long[]> downloadIds = new ArrayList<>();
        for (int i = 0; i < works.size(); i++) {
            Work work = works.get(i);
            if (work.getFillBitmap() == null) {
                if (work.getSrcBitmap().startsWith("gs://")) {
                    Long id = Long.parseLong(work.getSrcBitmap().substring(5));
                    downloadIds.add(new Long[]{id, work.getWid()});
                }
                if (work.getPixelsBitmap().startsWith("gs://")) {
                    Long id = Long.parseLong(work.getPixelsBitmap().substring(5));
                    downloadIds.add(new Long[]{id, work.getWid()});
                }
            }
        }
        if (downloadIds.size() > 0) {
            Intent intent = new Intent();
            intent.setAction("com.dradenex.ixvetix.download_task_action");
            intent.putExtra("ids", downloadIds);
            sendBroadcast(intent);
        }
    }

    /**
     * The plain purchase path: payPending stays false so onPriceChanged will not auto-buy.
     */
    @Override
    public void showBuyDialog() {
        payPending = false;
        if (billingClient != null) {
            billingClient.release();
        }
        billingClient = new PaymentHelper(this);
        billingClient.setCallback(this);
        (portrait ? new VipDialog(this, billingClient).show() : new PayDialog(this, billingClient).showDialog())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GroupActivity.showPayDialog = false;
            }
        });
        showPayDialog = true;
    }

    /**
     * Persists subscription and VIP state only when the result has a message, reports success and
     * AppConfig.subscribed is already true.
     */
    @Override
    public void onSubscribeResult(boolean success, String msg) {
        if (msg != null && success && AppConfig.subscribed) {
            SharedPreferencesUtil.putBoolean(this, "subscribe_user", AppConfig.subscribed);
            SharedPreferencesUtil.putBoolean(this, "vip_user", true);
            AppConfig.vip = true;
        }
    }

    @Override
    public void onPaymentInfo(int code, String desc) {

    }

    /**
     * With enough coins (coins equal to the price suffice) the group unlocks at once. Otherwise
     * the pay dialog opens with payPending set, so the purchase can resume in onPriceChanged.
     */
    @Override
    public void onBuyClick() {
        if (UserDataUtil.getCoins() >= group.getPrice()) {
            unlockGroup(false);
        } else {
            payPending = true;
            if (billingClient != null) {
                billingClient.release();
            }
            billingClient = new PaymentHelper(this);
            billingClient.setCallback(this);
            (portrait ? new VipDialog(this, billingClient).show() : new PayDialog(this, billingClient).showDialog())
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    GroupActivity.showPointsDialog = false;
                }
            });
            showPointsDialog = true;
        }
    }

    /**
     * Reopens the group info dialog showing the group's own price. If coins were short earlier and
     * now exceed the price, buy() is triggered 300 ms after the dialog shows.
     */
    @Override
    public void onPriceChanged(int price) {
        if (!animating) {
            GroupInfoDialog dialog = new GroupInfoDialog(this);
            dialog.setSize(group.getSize());
            dialog.setPrice(group.getPrice());
            dialog.setCover(group.getCover());
            dialog.setName(group.getLocalizedName(this));
            dialog.setCallback(this);
            final GroupInfoDialog infoDialog = dialog;
            infoDialog.show();
            if (payPending) {
                if (UserDataUtil.getCoins() > group.getPrice()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoDialog.buy();
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void onDialogClosed() {

    }

    /**
     * subscribe=false is the coin path: it spends coins, marks and stores the group enabled,
     * records it for the signed-in user and broadcasts its id. subscribe=true, from the subscribe
     * screen, only hides the footer.
     */
    private void unlockGroup(boolean subscribe) {
        if (!subscribe) {
            UserDataUtil.useCoins(group.getPrice());
            group.setEnable(1);
            new GroupDao().update(group);
            new GroupDao().unlock(group.getId());
            if (FirebaseHelper.getUser() != null) {
                final User user = FirebaseHelper.getUser();
                // Reads the user's comma-separated group list once and writes it back with this
                // group's uniqueid appended. Example: "a,b" becomes "a,b,c", and a missing value
                // becomes just "c".
                FirebaseDatabase.getInstance().getReference().child("users")
                        .child(user.getUid()).child("groups").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String str = (String) dataSnapshot.getValue();
                        StringBuffer sb = new StringBuffer();
                        if (str != null) {
                            sb.append(str);
                            sb.append(',');
                        }
                        sb.append(group.getUniqueid());
                        FirebaseDatabase.getInstance().getReference().child("users")
                                .child(user.getUid()).child("groups").setValue(sb.toString());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }
        hideFooter();
        if (!subscribe) {
            Intent intent = new Intent();
            intent.setAction("com.dradenex.ixvetix.translate_animator_action");
            intent.putExtra("gid", group.getId());
            sendBroadcast(intent);
        }
    }

    /**
     * sub is true only when the group is not enabled, so a work opened through a subscription is
     * flagged.
     */
    private void startNewWork(int position) {
        Intent intent = new Intent(this, IxveTixActivity.class);
        intent.putExtra("id", works.get(position).getWid());
        intent.putExtra("new", true);
        intent.putExtra("g_id", group.getId());
        intent.putExtra("sub", group.isEnable() == 1 ? false : true);
        startActivity(intent);
    }

    /**
     * Finished works go straight to ShareActivity. Otherwise a confirm dialog offers to open the
     * work, and pendingWorkIndex is stored so message 82 can rebuild that dialog after
     * re-creation.
     */
    private void shareWork(final int position) {
        Work work = works.get(position);
        if (work.isFinished() == 1) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("id", work.getUniqueid());
            intent.putExtra("wid", work.getWid());
            startActivity(intent);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(GroupActivity.this, false, false);
            final AlertDialog dialog = confirmDialog.show();
            confirmDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.pos) {
                        Intent intent = new Intent(GroupActivity.this, IxveTixActivity.class);
                        intent.putExtra("id", works.get(position).getWid());
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    GroupActivity.showOpenWorkDialog = false;
                }
            });
            GroupActivity.showOpenWorkDialog = true;
            GroupActivity.pendingWorkIndex = position;
        }
    }

    /**
     * Saves a bitmap built from the work and confirms with a styled snackbar. Without permission
     * it only records the position for the 609 result handler.
     */
    private void saveWorkToAlbum(int position) {
        if (PermissionUtil.hasStoragePermission(this)) {
            Work work = works.get(position);
            ImageSaver.saveToAlbum(GroupActivity.this, BitmapUtil.createBitmap(GroupActivity.this, work), true);
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main_content), R.string.save_to_album, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(0xFF2B262D);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(0xFFFFFFFF);
            snackbar.show();
        } else {
            pendingSavePosition = position;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 609) {
            // An empty grantResults is treated like a denial and shows the permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Work work = works.get(pendingSavePosition);
                ImageSaver.saveToAlbum(GroupActivity.this, BitmapUtil.createBitmap(GroupActivity.this, work), true);
                Snackbar snackbar = Snackbar.make(findViewById(R.id.main_content), R.string.save_to_album, Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(0xFF2B262D);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(0xFFFFFFFF);
                snackbar.show();
            } else {
                Toast.makeText(this, R.string.permission_storage, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 782 is the request code used by openSubscribe. Only a result carrying sub=true unlocks the
     * group, and other codes go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 782:
                if (data != null) {
                    boolean subscribe = data.getBooleanExtra("sub", false);
                    if (subscribe) {
                        unlockGroup(true);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void openSubscribe() {
        Intent intent = new Intent(GroupActivity.this, SubscribeActivity.class);
        startActivityForResult(intent, 782);
    }

    /**
     * The button color is set after show(), since AlertDialog returns no button before it is
     * shown.
     */
    @Override
    public void showErrorDialog(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupActivity.this);
        builder.setMessage(msgId);
        builder.setPositiveButton(R.string.sure, null);
        AlertDialog dialog = builder.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.dialog_posi));
    }

    /**
     * Slides the footer down by its height over 200 ms and only then makes it GONE, so the slide
     * stays visible.
     */
    private void hideFooter() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(footerView, "translationY", 0, footerView.getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                footerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Ignored during a transition. A re-created instance (loaded true) closes at once; otherwise
     * the reverse transition runs and message 132 closes it.
     */
    @Override
    public void finish() {
        if (!animating) {
            if (loaded != null && loaded) {
                super.finish();
                loaded = null;
            } else {
                playTransition(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The rate dialog shows if another screen asked for it, or if it was open when an earlier
        // instance was destroyed. Both triggers are cleared first so it shows only once.
        if (AppConfig2.pendingRate || (GroupActivity.showRateDialog && destroyed)) {
            AppConfig2.pendingRate = false;
            destroyed = false;
            ConfirmDialog confirmDialog = new ConfirmDialog(GroupActivity.this, true);
            final AlertDialog dialog = confirmDialog.show();
            confirmDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.pos) {
                        SharedPreferencesUtil.putInt(GroupActivity.this, "rate_counter", -10000);
                        PackageLinks.open(GroupActivity.this, AppConfig.marketPackage);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    GroupActivity.showRateDialog = false;
                }
            });
            GroupActivity.showRateDialog = true;
        } else if (pendingTipDialog || pendingRateDialog) {
            // Only reached when no rate dialog is shown; both reward flags are cleared after
            // showing the reward dialog once.
            new CoinDialog.CoinsRewardDialog(GroupActivity.this).show();
            pendingRateDialog = false;
            pendingTipDialog = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unregistering a receiver that is not registered throws, so failures are swallowed and the
     * fields are nulled so a later pass skips them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.release();
        }
        BillingManager.getInstance().removeListener(this);
        if (groupUpdateReceiver != null) {
            try {
                unregisterReceiver(groupUpdateReceiver);
            } catch (Exception e) {
                // ignore
            }
            groupUpdateReceiver = null;
        }
        if (workUpdateReceiver != null) {
            try {
                unregisterReceiver(workUpdateReceiver);
            } catch (Exception e) {
                // ignore
            }
            workUpdateReceiver = null;
        }
        // Static so the next instance's onResume can tell that a rate dialog was lost with this
        // one.
        destroyed = true;
    }

    /**
     * Keeps one work per source path and returns them sorted by pos. The key is the path from its
     * last "pics/" onward, so "x/pics/a.png" and "y/pics/a.png" collide on "pics/a.png". Paths
     * without "pics/" are used whole, and null paths share the null key. The work with the larger
     * time wins and ties keep the earlier one. If sorting throws, the list stays in map order.
     */
    private List<Work> deduplicateWorks(Group group, List<Work> works) {
        List<Work> targets = new LinkedList<>();
        Map<String, Work> map = new HashMap<>();
        for (Work work : works) {
            String uniqueId;
            String path = work.getSrcBitmap();
            if (path != null) {
                int i = path.indexOf("pics/");
                if (i >= 0) {
                    uniqueId = path.substring(path.lastIndexOf("pics/"));
                } else {
                    uniqueId = path;
                }
            } else {
                uniqueId = path;
            }
            Work existing = map.get(uniqueId);
            if (existing == null || work.getTime() > existing.getTime()) {
                map.put(uniqueId, work);
            }
        }
        for (String s : map.keySet()) {
            targets.add(map.get(s));
        }
        try {
            Collections.sort(targets, new PosComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targets;
    }

    /**
     * Binds one grid cell and handles taps on its mask (open the work) and its more button (popup
     * menu).
     */
    private class WorkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WorkImageView imageView;
        private View moreButton;
        private TextView sizeText;
        private ImageView threadIcon;

        /**
         * Adapter index from the last bind, used by every click handler of this holder.
         */
        private int position;

        public WorkHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.mask).setOnClickListener(this);
            moreButton = itemView.findViewById(R.id.more);
            moreButton.setOnClickListener(this);
            imageView = (WorkImageView) itemView.findViewById(R.id.img);
            threadIcon = (ImageView) itemView.findViewById(R.id.picthread);
            sizeText = (TextView) itemView.findViewById(R.id.size_text);
        }

        /**
         * Cell width is imageSize plus both gaps. Height follows the work's aspect ratio, or is
         * square when the width is 0, which also avoids dividing by zero.
         */
        public void bindData(int position) {
            this.position = position;
            Work work = works.get(position);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = imageSize + 2 * spacing;
            if (work.getWidth() == 0) {
                layoutParams.height = imageSize + 2 * spacing;
                sizeText.setVisibility(View.INVISIBLE);
            } else {
                // Multiplies before dividing so integer division loses less. Example: imageSize
                // 528 and a 30x40 work give 528*40/30 = 704, plus 8 = 712.
                layoutParams.height = imageSize * work.getHeight() / work.getWidth() + 2 * spacing;
                if (work.getFillBitmap() == null) {
                    sizeText.setVisibility(View.VISIBLE);
                    sizeText.setText(work.getWidth() + "*" + work.getHeight());
                    // Badge by pixel count: under 10000 small, under 30000 mid, otherwise large.
                    // Example: 30x40 = 1200 gets the small icon. Badges show only for works
                    // without a fill bitmap.
                    int nums = work.getWidth() * work.getHeight();
                    if (nums < 10000) {
                        sizeText.setCompoundDrawables(smallIcon, null, null, null);
                    } else if (nums < 30000) {
                        sizeText.setCompoundDrawables(midIcon, null, null, null);
                    } else {
                        sizeText.setCompoundDrawables(largeIcon, null, null, null);
                    }
                } else {
                    sizeText.setVisibility(View.INVISIBLE);
                }
            }
            itemView.setLayoutParams(layoutParams);
            imageView.setSrcBitmap(work.getSrcBitmap());
            imageView.setPixelsBitmap(work.getPixelsBitmap());
            imageView.loadScaled(work.getFillBitmap(), layoutParams.width, layoutParams.height);
            // The more button and the thread icon appear only once the work has a fill bitmap.
            if (work.getFillBitmap() == null) {
                moreButton.setVisibility(View.INVISIBLE);
                threadIcon.setVisibility(View.INVISIBLE);
            } else {
                threadIcon.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(final View v) {
            if (animating) {
                // ignore clicks while the transition runs
            } else {
                switch (v.getId()) {
                    case R.id.more: {
                        // Builds the more popup without its delete entry; every entry acts on this
                        // holder's position and then dismisses the popup.
                        View contentView = GroupActivity.this.getLayoutInflater().inflate(R.layout.more_popup_layout, null);
                        ScaleCardView popupLayout = (ScaleCardView) contentView;
                        contentView.findViewById(R.id.more_delete).setVisibility(View.GONE);
                        final PopupWindow popup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.more_new:
                                        startNewWork(position);
                                        break;
                                    case R.id.more_save: {
                                        saveWorkToAlbum(position);
                                        break;
                                    }
                                    case R.id.more_share: {
                                        shareWork(position);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                popup.dismiss();
                            }
                        };
                        popupLayout.findViewById(R.id.more_new).setOnClickListener(clickListener);
                        popupLayout.findViewById(R.id.more_share).setOnClickListener(clickListener);
                        popupLayout.findViewById(R.id.more_save).setOnClickListener(clickListener);
                        popupLayout.findViewById(R.id.more_delete).setOnClickListener(clickListener);
                        popup.setOutsideTouchable(true);
                        popup.setBackgroundDrawable(new BitmapDrawable());
                        popup.setAnimationStyle(-1);
                        View view = GroupActivity.this.findViewById(android.R.id.content);
                        // Converts the button's bottom into coordinates of the content view by
                        // adding each parent's top up the chain. Example: bottom 40 in a card at
                        // top 300 in a grid at top 200 gives 540. The loop needs the content view
                        // to be an ancestor.
                        int bottom = v.getBottom();
                        View v1 = v;
                        while (v1 != view) {
                            v1 = (View) v1.getParent();
                            bottom += v1.getTop();
                        }
                        Point point = new Point();
                        GroupActivity.this.getWindowManager().getDefaultDisplay().getSize(point);
                        int screenHeight = point.y;
                        // Height is taken as four 48dp rows. With more room below than that, the
                        // popup opens over the button; otherwise it is lifted by the full popup
                        // height.
                        int popupHeight = getResources().getDimensionPixelSize(R.dimen.dimen_48dp) * 4;
                        int popupWidth = getResources().getDimensionPixelSize(R.dimen.popup_width);
                        int screenWidth = point.x;
                        if (screenHeight - bottom > popupHeight) {
                            if (screenWidth - itemView.getRight() > popupWidth) {
                                popup.showAsDropDown(v, 0, - v.getHeight());
                            } else {
                                popup.showAsDropDown(v, 0, - v.getHeight());
                            }
                        } else {
                            if (screenWidth - itemView.getRight() > popupWidth) {
                                popup.showAsDropDown(v, 0, - popupHeight);
                            } else {
                                popup.showAsDropDown(v, 0, - popupHeight);
                            }
                        }
                        break;
                    }
                    default:
                        // open work in detail
                        if (group.isEnable() == 1 || AppConfig.subscribed) {
                            Work work = works.get(position);
                            if (work.getPixelsBitmap().startsWith("gs://")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(GroupActivity.this);
                                builder.setTitle(R.string.loading);
                                builder.setMessage(R.string.try_soon);
                                builder.setPositiveButton(R.string.ok, null);
                                AlertDialog dialog = builder.show();
                                // set color
                                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setTextColor(getResources().getColor(R.color.dialog_posi));
                            } else {
                                // Registered lazily on the first opened work and kept until
                                // onDestroy, so the list reloads when a group update broadcast
                                // arrives.
                                if (groupUpdateReceiver == null) {
                                    groupUpdateReceiver = new GroupUpdateReceiver();
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction("com.dradenex.ixvetix.group_update_action");
                                    ContextCompat.registerReceiver(GroupActivity.this, groupUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                                }
                                Intent intent;
                                // The first work ever opened goes through TipsActivity with
                                // first=true, and the flag is persisted so this happens once.
                                if (AppConfig2.firstTip) {
                                    AppConfig2.firstTip = false;
                                    SharedPreferencesUtil.putBoolean(GroupActivity.this, "first_tip", false);
                                    intent = new Intent(GroupActivity.this, TipsActivity.class);
                                    intent.putExtra("first", true);
                                } else {
                                    intent = new Intent(GroupActivity.this, IxveTixActivity.class);
                                }
                                intent.putExtra("sub", group.isEnable() == 1 ? false : true);
                                intent.putExtra("id", works.get(position).getWid());
                                startActivity(intent);
                            }
                        } else {
                            GroupActivity.this.onClick(null);
                        }
                    }
            }
        }
    }

    /**
     * Cells are built on demand, and each bind reads works at the given position.
     */
    private class WorkAdapter extends RecyclerView.Adapter<WorkHolder> {
        @Override
        public WorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WorkHolder viewHolder = new WorkHolder(getLayoutInflater().inflate(R.layout.item_group_work, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(WorkHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return works.size();
        }
    }

    /**
     * Items in the first row (positions below spanCount) get a double top gap and the last item a
     * double bottom gap. Example: with two columns, positions 0 and 1 get 2*spacing on top.
     */
    public class SpaceDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.top = position >= spanCount ? spacing : 2 * spacing;
            outRect.bottom = position != works.size() - 1 ? spacing : 2 * spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    /**
     * scrolling is true only while a fling settles. Reaching idle rebinds every cell, and
     * slowScroll marks a scroll step of under 100 pixels.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                scrolling = true;
            } else {
                scrolling = false;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            slowScroll = Math.abs(dy) < 100;
        }
    }

    /**
     * Registered lazily and unregistered in onDestroy; both are null when not registered.
     */
    private BroadcastReceiver groupUpdateReceiver;
    private BroadcastReceiver workUpdateReceiver;

    /**
     * With cover=false the id is a work id: the first matching work is reloaded from its DAO and
     * only that cell rebinds. With cover=true the id is compared with the group id, and the cover
     * is redrawn from the reloaded group.
     */
    private class WorkUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isCover = intent.getBooleanExtra("cover", false);
            long wid = intent.getLongExtra("id", 0L);
            if (!isCover) {
                for (int i = 0; i < works.size(); i++) {
                    if (works.get(i).getWid() == wid) {
                        works.set(i, new WorkDao().findById(wid));
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                if (group.getId() == wid) {
                    group = new GroupDao().findById(wid);
                    imageLoader.display(group.getCover(), coverImage);
                    imageLoader.display(group.getCover(), animatorImage);
                }
            }
        }
    }

    /**
     * Rebuilds the whole deduplicated, sorted list from the DAO and rebinds every cell.
     */
    private class GroupUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            works = deduplicateWorks(group, new WorkDao().findByGroup(group.getId()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders works by ascending pos, for deduplicateWorks.
     */
    private class PosComparator implements Comparator<Work> {

        @Override
        public int compare(Work work1, Work work2) {
            return work1.getPos() - work2.getPos();
        }
    }

    private boolean pendingTipDialog = false;
    private boolean pendingRateDialog = false;

    /**
     * Returns animating to the InterceptCoordinatorLayout that initData registered this activity
     * with, so it is true only while a transition runs.
     */
    @Override
    public boolean shouldIntercept() {
        return animating;
    }

}
