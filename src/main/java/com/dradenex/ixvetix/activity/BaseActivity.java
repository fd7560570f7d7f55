// Old-generation template activity (written for the old screens): layout hook, toolbar and the init steps they override.
package com.dradenex.ixvetix.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.KnittingApp;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.util.SharedPreferencesUtil;
import com.dradenex.ixvetix.util.UserDataUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /** The old coin and import counters are read once per process. */
    private static boolean countersLoaded;

    protected Toolbar toolbar;
    protected ActionBar actionBar;
    protected LayoutInflater inflater;
    protected View headerView;
    protected boolean portrait;
    protected boolean isTablet;
    protected boolean subscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        Configuration configuration = getResources().getConfiguration();
        portrait = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
        isTablet = configuration.smallestScreenWidthDp >= 600;
        // A subscription bought in the new screens (KnittingApp.isVip) or recorded by the old ones
        // ("vip_user", "subscribe_user") opens the old screens' VIP paths.
        if (KnittingApp.isVip || SharedPreferencesUtil.getBoolean(this, "vip_user", false)) {
            AppConfig.isVip = true;
        }
        if (KnittingApp.isVip || SharedPreferencesUtil.getBoolean(this, "subscribe_user", false)) {
            AppConfig.subscribed = true;
        }
        subscribed = AppConfig.subscribed;
        if (!countersLoaded) {
            countersLoaded = true;
            try {
                UserDataUtil.init();
            } catch (RuntimeException e) {
                // A coin count stored under another key cannot be read; it then counts as none.
                e.printStackTrace();
            }
        }
        checkGoogleAvailability();
        setContentView(getLayoutId());
        headerView = findViewById(R.id.header);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && useToolbar()) {
            // Under a theme whose window already has an action bar, that bar is used instead.
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
                setupToolbar();
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            boolean back = shouldShowBackButton() || shouldShowBack() || isHomeEnabled();
            actionBar.setDisplayHomeAsUpEnabled(back);
            actionBar.setHomeButtonEnabled(back);
            setupTitle();
        }
        initViews();
        bindViews();
        initListeners();
        initData();
        setupPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract int getLayoutId();

    public void checkGoogleAvailability() {
    }

    public void setupToolbar() {
    }

    public void setupTitle() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void setupPager() {
    }

    protected boolean useToolbar() {
        return true;
    }

    protected boolean usesTranslucentBar() {
        return false;
    }

    protected boolean shouldShowBackButton() {
        return false;
    }

    protected boolean shouldShowBack() {
        return false;
    }

    protected boolean isHomeEnabled() {
        return false;
    }
}
