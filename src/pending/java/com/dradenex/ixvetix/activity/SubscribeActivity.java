/*
 * Sells the monthly and yearly subscriptions through Play Billing and shows a locale-specific HTML
 * page beside them. onCreate connects the client. Once setup finishes, existing "subs" purchases
 * are checked and details for both SKUs are queried to fill in the prices. Tapping an offer
 * launches the purchase flow with the cached details. Existing and new purchases both pass through
 * onPurchasesUpdated, which asks BillingManager to verify. Depending on AppConfig.verifyEnabled it
 * either marks the user as VIP at once or waits for onVerifyResult. Marking as VIP stores the
 * "vip_user" pref, sets AppConfig.isVip, returns RESULT_OK with "sub" set to true, and finishes.
 */
package com.dradenex.ixvetix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.manager.BillingManager;
import com.dradenex.ixvetix.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener
        , BillingManager.BillingListener, PurchasesUpdatedListener, SkuDetailsResponseListener {

    private TextView monthlyPriceSale, monthlyPrice
            , yearlyPriceSale, yearlyPrice;
    /**
     * Keyed by the string that skuDetail.d() returns, the same value compared with monthlySku and
     * yearlySku. It stays empty until the details query answers, so early taps get the try_soon
     * toast.
     */
    private Map<String, SkuDetails> skuDetails = new HashMap<>();
    private WebView webView;
    /**
     * Built and connected in onCreate, so onClick can rely on it being non-null.
     */
    private BillingClient billingClient;

    @Override
    public void onRequestFailed(int errorCode, String errorStr) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sub;
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    public void showErrorDialog(int errorId) {
        // The dialog is built only while the activity is active.
        if (isActive()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.f(errorId)
                    .l(R.string.sure, null);
            AlertDialog build = builder.p();
            Button posi = build.a(DialogInterface.BUTTON_POSITIVE);
            posi.setTextColor(getResources().getColor(R.color.dialog_posi));
        }
    }

    /**
     * Country is compared case-sensitively and language case-insensitively. Both must match, so
     * zh-CN loads cn.html, zh-TW loads zh.html, and zh-HK or any other locale falls back to
     * en.html.
     */
    private void loadLocalizedPage() {
        String country = getResources().getConfiguration().locale.getCountry();
        String language = getResources().getConfiguration().locale.getLanguage();

        if ("CN".equals(country) && "zh".equalsIgnoreCase(language)) {
            webView.loadUrl("file:///android_asset/web/cn.html");
        } else if ("TW".equals(country) && "zh".equalsIgnoreCase(language)) {
            webView.loadUrl("file:///android_asset/web/zh.html");
        } else {
            webView.loadUrl("file:///android_asset/web/en.html");
        }
    }

    @Override
    public void initViews() {
        monthlyPriceSale = (TextView) findViewById(R.id.monthly_price_sale);
        monthlyPrice = (TextView) findViewById(R.id.monthly_price);

        yearlyPriceSale = (TextView) findViewById(R.id.yearly_price_sale);
        yearlyPrice = (TextView) findViewById(R.id.yearly_price);

        webView = (WebView) findViewById(R.id.hav_web);

        loadLocalizedPage();

        View monthly = findViewById(R.id.monthly);
        monthly.setOnClickListener(this);
        View yearly = findViewById(R.id.yearly);
        yearly.setOnClickListener(this);

        View close = findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // The billing result code is not checked here. A null list leaves the prices unset and the
        // cache empty.
        if (skuDetailsList == null) return;

        // 显示价格
        for (SkuDetails skuDetail : skuDetailsList) {
            // Every returned detail is cached, but only the two known SKUs update a price label,
            // and only the sale labels.
            skuDetails.put(skuDetail.d(), skuDetail);
            String price = skuDetail.c();

            if (skuDetail.d().equals(BillingManager.monthlySku)) {
                monthlyPriceSale.setText(price);
            }
            if (skuDetail.d().equals(BillingManager.yearlySku)) {
                yearlyPriceSale.setText(price);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monthly:
                // Both offers follow the same path: bail out with a toast while the details are
                // missing, otherwise launch the flow for that SKU. The outcome arrives later in
                // onPurchasesUpdated.
                SkuDetails skuDetails1 = skuDetails.get(BillingManager.monthlySku);
                if (skuDetails1 == null) {
                    Toast.makeText(this, R.string.try_soon, Toast.LENGTH_SHORT).show();
                    return;
                }
                BillingClient billingClient1 = billingClient;
                BillingFlowParams.Builder flowParams1 = BillingFlowParams.e();
                flowParams1.setSkuDetails(skuDetails.get(BillingManager.monthlySku));
                billingClient1.launchBillingFlow(this, flowParams1.a());

                break;
            case R.id.yearly:
                skuDetails1 = skuDetails.get(BillingManager.yearlySku);
                if (skuDetails1 == null) {
                    Toast.makeText(this, R.string.try_soon, Toast.LENGTH_SHORT).show();
                    return;
                }

                billingClient1 = billingClient;
                flowParams1 = BillingFlowParams.e();
                flowParams1.setSkuDetails(skuDetails.get(BillingManager.yearlySku));
                billingClient1.launchBillingFlow(this, flowParams1.a());
                break;

            case R.id.close:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // The client is created before super.onCreate and delivers purchase updates to this
        // activity as its PurchasesUpdatedListener.
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.b();
        builder.setListener(this);
        this.billingClient = builder.a();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 检查用户是否已经订阅
                Purchase.PurchasesResult result1 = billingClient.f("subs");
                onPurchasesUpdated(result1.a(), result1.b());

                // 查询订阅价格
                List<String> skuList = new ArrayList<>();
                skuList.add(BillingManager.monthlySku);
                skuList.add(BillingManager.yearlySku);

                BillingClient client = billingClient;
                SkuDetailsParams.Builder params = SkuDetailsParams.c();
                params.setSkusList(skuList);
                params.setType("subs");
                // The answer arrives in onSkuDetailsResponse on this activity.
                client.querySkuDetailsAsync(params.a(), SubscribeActivity.this);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from BillingManager's listeners, so no verification result is
        // delivered to a destroyed instance.
        BillingManager.getInstance().removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can time the page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onVerifyResult(boolean ok, String msg) {
        // Acts only on a positive result with a non-null message while verification is on. Any
        // other result leaves the user on this screen.
        if (msg != null && ok && AppConfig.verifyEnabled) {
            PrefsUtil.putBoolean(this, "vip_user", true);
            AppConfig.isVip = true;
            Intent intent = new Intent();
            intent.putExtra("sub", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesList) {
        // Handles only the first purchase whose product matches one of the two SKUs, and the loop
        // ends on it. For example, a list of [unrelated, yearly] skips the first entry and
        // verifies the yearly one. When verification is on, the method returns early and leaves
        // VIP marking to onVerifyResult.
        if (purchasesList == null) return;
        // 有月度或年度订阅记录时提交校验，校验通过（或未开启校验）后标记为VIP并返回
        for (Purchase history : purchasesList) {
            if (!BillingManager.monthlySku.equals(history.e())
                    && !BillingManager.yearlySku.equals(history.e())) continue;

            BillingManager.verifyPurchase(history.e(), history.a());
            if (AppConfig.verifyEnabled) {
                // 等待 onVerifyResult 回调后再标记为VIP
                return;
            }
            PrefsUtil.putBoolean(this, "vip_user", true);
            AppConfig.isVip = true;
            Intent intent = new Intent();
            intent.putExtra("sub", true);
            setResult(RESULT_OK, intent);

            finish();
            return;
        }
    }
}
