/*
 * Runs the home screen: a horizontal gallery of category covers, plus a side drawer with menu
 * entries, account details and the coin balance. Taps on a gallery cover go through
 * OnItemClickListener, which either scrolls toward that item or opens the category. The handler is
 * given to DownloadManager in onCreate, so messages from it show the bonus-coin, failure and
 * daily-bonus dialogs on this screen. An AuthStateReceiver for the auth-state action calls back
 * into showUser or showLoggedOut. The coin balance comes from CoinManager, and lastCoins caches
 * the value last shown. Back presses go through a one-time rate prompt and then a
 * double-press-to-exit check.
 */
package com.dradenex.ixvetix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.AppConfig2;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.bean.User;
import com.dradenex.ixvetix.d.CoinDialog;
import com.dradenex.ixvetix.d.DailyBonusDialog;
import com.dradenex.ixvetix.d.RateDialog;
import com.dradenex.ixvetix.f.BillingManager;
import com.dradenex.ixvetix.f.DownloadManager;
import com.dradenex.ixvetix.g.AuthStateListener;
import com.dradenex.ixvetix.h.AuthStateReceiver;
import com.dradenex.ixvetix.i.CategoryRepository;
import com.dradenex.ixvetix.j.AppHelper;
import com.dradenex.ixvetix.j.CoinFormatter;
import com.dradenex.ixvetix.j.CoinManager;
import com.dradenex.ixvetix.j.ImageSaver;
import com.dradenex.ixvetix.j.MarketLauncher;
import com.dradenex.ixvetix.j.PrefsUtil;
import com.dradenex.ixvetix.j.ScreenUtils;
import com.dradenex.ixvetix.model.Category;
import com.github.rubensousa.gravitysnaphelper.GalleryLayoutManager;
import com.umeng.analytics.MobclickAgent;

import d.b.a.x;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity implements AuthStateListener{

    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private View myCreationView;
    private View galleryView;
    private DrawerLayout drawerLayout;
    private TextView coinsText;
    /**
     * Balance last written into coinsText. The drawer callbacks compare against it so the text is
     * only rewritten when CoinManager reports a different value.
     */
    private int lastCoins;
    private ImageView avatarView;
    private TextView nameView;
    private View dividerView;
    private View logoutView;
    private View subDiamondView;

    /**
     * Receives what.what codes from DownloadManager once onCreate has registered it there. Codes
     * other than 2, 7 and 985 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what){
                // bonus coins granted
                case 2:
                    CoinDialog.CoinsRewardDialog d = new CoinDialog.CoinsRewardDialog(HomeActivity.this);
                    // The reward shown for code 2 is the fixed amount 1800, not a value carried in
                    // the message's Bundle.
                    d.setCoins(1800);
                    d.show();
                    break;
                // invite / sign-up failed
                case 7:
                    AlertDialog.Builder b = new AlertDialog.Builder(HomeActivity.this);
                    b.m(R.string.invite_failed_title);
                    b.f(R.string.invite_failed_msg);
                    b.l(R.string.ok, null);
                    AlertDialog dd = b.p();
                    dd.a(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_posi));
                    break;
                // show the daily bonus dialog
                case 985:
                    DailyBonusDialog dailyBonusDialog = new DailyBonusDialog(HomeActivity.this);
                    dailyBonusDialog.create().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            MainActivity.rateDialogShowing = false;
                        }
                    });
                    // MainActivity.rateDialogShowing stays true from here until the daily bonus
                    // dialog is dismissed, where the listener above clears it.
                    MainActivity.rateDialogShowing = true;
                    break;
            }
        }
    };
    private AuthStateReceiver authReceiver;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_enter, R.anim.activity_fade_exit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.list);
        myCreationView = findViewById(R.id.myCreationView);
        galleryView = findViewById(R.id.galleryView);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        dividerView = findViewById(R.id.divider);
        logoutView = findViewById(R.id.logout);
        subDiamondView = findViewById(R.id.sub_diamond);

        // computeItemScale is recomputed inside the CategoryAdapter constructor, which sizes the
        // items from its own call.
        float itemScale = computeItemScale();

        adapter = new CategoryAdapter();

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        final GalleryLayoutManager layoutManager = new GalleryLayoutManager(0);
        layoutManager.Q1(recyclerView, 0);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When the layout manager's value differs from the tapped position, the tap only
                // scrolls to that item. The category opens only when the values match.
                if(layoutManager.e2() != position) {
                    recyclerView.smoothScrollToPosition(position);
                }else{
                    adapter.openCategory(position);
                }
            }
        });

        layoutManager.k2(new GalleryLayoutManager.d_2() {
            @Override
            public void a(GalleryLayoutManager manager, View item, float fraction) {
                // Pivots are centered so the scale below shrinks each item around its middle
                // rather than its top-left corner.
                item.setPivotX(item.getWidth() / 2.0f);
                item.setPivotY(item.getHeight() / 2.0f);
                // The effect fades with the absolute fraction. At fraction 0.5, scale is 1 -
                // 0.5*0.08 = 0.96 and alpha is 1 - 0.5*0.02 = 0.99. At fraction 1, scale is 0.92
                // and alpha is 0.98. At fraction 0 the item is drawn at full size and opacity.
                float scale = (1 - Math.abs(fraction) * 0.08f);
                item.setScaleX(scale);
                item.setScaleY(scale);
                item.setAlpha(1 - Math.abs(fraction) * 0.02f);
            }
        });

        coinsText = findViewById(R.id.coins);

        myCreationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainActivity.startMyWork(HomeActivity.this);
            }
        });

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContainActivity.startFinishedPics(HomeActivity.this);
            }
        });

        // The import entry is hidden below API 19 (KITKAT). Its click listener is still attached
        // below.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.menu_import).setVisibility(View.GONE);
        }
        findViewById(R.id.menu_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ImportActivity2.class);
                startActivity(intent);
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.d(GravityCompat.START);
            }
        });

        findViewById(R.id.menu_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContainActivity.startFinishedPics(HomeActivity.this);
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        findViewById(R.id.menu_daily_bonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DailyBonusDialog dailyBonusDialog = new DailyBonusDialog(HomeActivity.this);
                dailyBonusDialog.create().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        findViewById(R.id.menu_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, TipsActivity.class));
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        findViewById(R.id.menu_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketLauncher.openStoreListing(HomeActivity.this, getPackageName());
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        findViewById(R.id.menu_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, InviteActivity.class));
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and avatar taps only act when nobody is logged in, and then they open
                // LoginActivity. For a logged-in user the tap does nothing.
                User currentUser = DownloadManager.getCurrentUser();
                if(currentUser == null) {
                    drawerLayout.e(GravityCompat.START, false);
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User currentUser = DownloadManager.getCurrentUser();
                if(currentUser == null) {
                    drawerLayout.e(GravityCompat.START, false);
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
            }
        });

        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadManager.getInstance().logout(HomeActivity.this);
            }
        });

        findViewById(R.id.add_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An analytics event "add_icons_btn" is logged before CoinsStoreActivity opens
                // with the boolean extra "slider" set to true.
                MobclickAgent.onEvent(HomeActivity.this, "add_icons_btn");
                Intent intent = new Intent(HomeActivity.this, CoinsStoreActivity.class);
                intent.putExtra("slider", true);
                startActivity(intent);
                drawerLayout.e(GravityCompat.START, false);
            }
        });

        AppHelper.onHomeShown(this);

        // Converts the current time into a local day number: epoch milliseconds plus the zone's
        // raw offset, divided by 86,400,000 ms. For example, at 23:00 UTC in a +8h zone the added
        // 8 hours push the count into the next day. The bonus dialog is posted with a 500 ms delay
        // only when that day number is greater than AppConfig2.lastBonusDay.
        int days = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / TimeUnit.DAYS.toMillis(1));
        if(days > AppConfig2.lastBonusDay) {
            handler.sendEmptyMessageDelayed(985, 500);
        }

        // show unclaimed coins
        int coins = PrefsUtil.getInt(this, "extra_coins", 0);
        // Unclaimed coins stored under "extra_coins" are shown once. The stored value is reset to
        // 0 before being added to CoinManager, so the same coins are not offered again on the next
        // launch.
        if(coins > 0) {
            CoinDialog.CoinsRewardDialog d = new CoinDialog.CoinsRewardDialog(this);
            d.setCoins(coins);
            d.show();

            PrefsUtil.putInt(this, "extra_coins", 0);
            CoinManager.addCoins(coins);
        }
    }

    @Override
    public void showUser(User user) {
        dividerView.setVisibility(View.VISIBLE);
        logoutView.setVisibility(View.VISIBLE);
        // Clearing the background removes the ripple that showLoggedOut sets, because a logged-in
        // name is not a tappable login button.
        nameView.setBackgroundDrawable(null);
        nameView.setText(user.getDisplayName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = ImageSaver.loadBitmap(HomeActivity.this, user.getPhotoUrl());
                    final RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    d.e(true);

                    if(bitmap != null) {
                        avatarView.post(new Runnable() {
                            @Override
                            public void run() {
                                avatarView.setImageDrawable(d);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void showLoggedOut() {
        dividerView.setVisibility(View.GONE);
        logoutView.setVisibility(View.GONE);
        nameView.setText(R.string.login);
        nameView.setBackgroundResource(R.drawable.ripple_card);
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            P().r(true);
            P().v(true);
            P().s(false);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The drawer toggle is built against the toolbar and registered with the drawer
            // layout. The toolbar's navigation icon and click handler are then replaced further
            // down.
            final ActionBarDrawerToggle c = new ActionBarDrawerToggle(this, drawerLayout,
                    toolbar, R.string.open_drawer, R.string.close_drawer);
            c.h(false);
            c.j();
            drawerLayout.a(c);

            drawerLayout.a(new DrawerLayout.d_2() {
                @Override
                public void b(@NonNull View view) {

                }

                @Override
                public void a(@NonNull View view) {
                    // This callback always refreshes the balance text and caches it in lastCoins,
                    // whatever was shown before.
                    coinsText.setText(CoinFormatter.format(CoinManager.getCoins()));
                    lastCoins = CoinManager.getCoins();
                }

                @Override
                public void c(int i) {

                }

                @Override
                public void d(@NonNull View view, float v) {
                    // This callback can fire many times in a row. Comparing against lastCoins
                    // means the text is only rewritten when the balance has changed since it was
                    // last shown.
                    if(lastCoins != CoinManager.getCoins()) {
                        coinsText.setText(CoinFormatter.format(CoinManager.getCoins()));
                        lastCoins = CoinManager.getCoins();
                    }
                }
            });

            toolbar.setNavigationIcon(R.drawable.ic_menu);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.K(Gravity.START);
                }
            });
        }
    }

    /**
     * Bridge between CategoryAdapter, which reports the bound position of a tapped item, and the
     * scroll-or-open logic set in initViews.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }

    /**
     * Item width as a fraction of screen width, derived from the screen's aspect ratio and never
     * below 0.8. For 1080x1920, 1920*0.4/1080 = 0.711, times 1.025 = 0.729, which is raised to
     * 0.8. For 1080x2400, 0.889*1.025 = 0.911 is kept as is.
     */
    private float computeItemScale() {
        int height = ScreenUtils.getScreenHeight(this);
        int width = ScreenUtils.getScreenWidth(this);

        float itemScale = height * 0.4f / width;
        itemScale *= 1.025f;

        if (itemScale < 0.7f) {
            itemScale = 0.7f;
        }

        if (itemScale < 0.8f) {
            itemScale = 0.8f;
        }

        return itemScale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade transition is applied before super.onCreate, so it also covers this activity's
        // entry.
        overridePendingTransition(R.anim.activity_fade_enter, R.anim.activity_fade_exit);

        super.onCreate(savedInstanceState);
        BillingManager.init();

        DownloadManager.getInstance();
        // From here on, DownloadManager can post the what-codes handled by the handler above to
        // this screen.
        DownloadManager.getInstance().setHandler(handler);

        User user = DownloadManager.getCurrentUser();
        // A user who is already logged in is shown straight away. Later changes arrive through
        // authReceiver, which listens for the action registered below.
        if(user != null) {
            showUser(user);
        }

        authReceiver = new AuthStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dradenex.ixvetix.on_auth_state_changed_action");
        registerReceiver(authReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only once: it is nulled afterwards, and any exception from
        // unregistering is printed instead of thrown.
        if(authReceiver!= null) {
            try {
                unregisterReceiver(authReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            authReceiver = null;
        }
    }

    /**
     * -1 means no back press has been seen yet, which handleBackPress treats as needing the exit
     * toast.
     */
    long lastBackPressTime = -1;

    private void handleBackPress() {
        // The rate dialog takes over the back press only on the first call ever, because
        // shouldShowRateDialog's counter is persisted. After that, back needs two presses within
        // 2000 ms to exit. For example, presses at t=0 and t=1500 exit, while a second press at
        // t=2500 only shows the toast again and restarts the window.
        boolean shouldShow = shouldShowRateDialog();
        if(shouldShow) {
            showRateDialog();
        } else {
            long time = System.currentTimeMillis();
            if (time - lastBackPressTime > 2000 || lastBackPressTime == -1) {
                Toast.makeText(HomeActivity.this, R.string.exit_confirm, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit(0) follows finish(), so the whole process ends, not just this
                // activity.
                System.exit(0);
            }
        }
    }

    private boolean shouldShowRateDialog() {
        // Increments the persisted "rate_counter" on every call and returns true only when it
        // becomes 1. The first back press after installation therefore shows the rate dialog, and
        // no later press does.
        int c = PrefsUtil.getInt(this, "rate_counter", 0);
        c++;
        PrefsUtil.putInt(this, "rate_counter", c);

        return c == 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default back behaviour does not
        // finish the activity. Only handleBackPress decides whether to exit.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        clearPending();

        // VIP state is re-read on every resume, so sub_diamond's visibility follows
        // AppConfig.isVip after returning from other screens.
        subDiamondView.setVisibility(AppConfig.isVip ? View.VISIBLE : View.GONE);
    }

    private void clearPending() {

    }

    private void showRateDialog() {
        new RateDialog(this).show();
    }

    /**
     * Supplies the gallery items. The list is sorted and the "Free" entry is prepended once, in
     * the constructor, so positions stay fixed for the adapter's lifetime.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CoverViewHolder>{

        List<Category> categories;

        private int itemWidth;
        private int itemHeight;
        private OnItemClickListener itemClickListener;

        public CategoryAdapter() {
            float scale = computeItemScale();

            // Items are sized from the screen, with height = width * 1110 / 900 in integer math.
            // On a 1080-wide screen with scale 0.8, the width is 864 and the height is 959040 /
            // 900 = 1065 (1065.6 truncated).
            itemWidth = (int) (ScreenUtils.getScreenWidth(HomeActivity.this) * scale);
            itemHeight = itemWidth * 1110 / 900;

            CategoryRepository repo = new CategoryRepository();
            categories = new LinkedList<>();
            categories = repo.getCategories();

            // Ids in AppConfig2.pinnedIds come first, in the order they are listed there. All
            // other categories follow, in ascending uniqueid order.
            Collections.sort(categories, new Comparator<Category>() {
                @Override
                public int compare(Category o1, Category o2) {
                    if(AppConfig2.pinnedIds.contains(o1.getUniqueid()) && AppConfig2.pinnedIds.contains(o2.getUniqueid())) {
                        return AppConfig2.pinnedIds.indexOf(o1.getUniqueid()) - AppConfig2.pinnedIds.indexOf(o2.getUniqueid());
                    } else if(AppConfig2.pinnedIds.contains(o1.getUniqueid())) {
                        return -1;
                    } else if(AppConfig2.pinnedIds.contains(o2.getUniqueid())) {
                        return 1;
                    }

                    return o1.getUniqueid() - o2.getUniqueid();
                }
            });

            // The "Free" entry is inserted after sorting, so it always sits at position 0. Its id
            // of 0 is what openCategory checks to start the free screen instead of a category.
            final Category freeItem = new Category(0l, "Free", -1);
            categories.add(0, freeItem);
        }

        public void openCategory(int position){
            Category category = categories.get(position);
            // A category with id 0 opens the free screen. Every other id opens that category's
            // screen, passing its id and localized name.
            if(category.getId() == 0) {
                ContainActivity.startFree(HomeActivity.this);
            } else {
                ContainActivity.startCategory(HomeActivity.this, category.getId(), category.getLocalName(HomeActivity.this));
            }
        }

        public void setItemClickListener(OnItemClickListener listener){
            itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(final CoverViewHolder holder, final int position) {
            final Category category = categories.get(position);

            // The position captured here is the one reported on click, so taps report the position
            // from the last bind of this holder.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            x request = d.b.a.t.r(HomeActivity.this).m(category.getCoverPath());
            request.k(itemWidth, itemHeight);
            request.b();
            // RGB_565 stores each pixel in 2 bytes instead of the 4 used by ARGB_8888, halving the
            // memory used by cover bitmaps.
            request.c(Bitmap.Config.RGB_565);
            request.f(holder.coverView);

            holder.titleView.setText(category.getLocalName(HomeActivity.this));
        }

        @Override
        public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(HomeActivity.this, R.layout.item_home, null);
            // Every item gets at least the computed width, so items keep their size whatever the
            // inflated layout specifies.
            v.setMinimumWidth(itemWidth);

            return new CoverViewHolder(v);
        }

        class CoverViewHolder extends RecyclerView.ViewHolder{
            private ImageView coverView;
            private TextView titleView;

            public CoverViewHolder(View itemView) {
                super(itemView);
                coverView = (ImageView) itemView.findViewById(R.id.imageView);
                // The cover gets the full computed size as a minimum, so the image area keeps the
                // 900:1110 proportions from itemWidth and itemHeight.
                coverView.setMinimumWidth(itemWidth);
                coverView.setMinimumHeight(itemHeight);

                titleView = (TextView) itemView.findViewById(R.id.textView);
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
