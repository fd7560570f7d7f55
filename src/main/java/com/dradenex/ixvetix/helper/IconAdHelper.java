/*
 * Holds a list of icon ads (empty at construction) for a UI to count, fetch and open, where
 * opening launches the ad's package through IntentUtil. A main-thread handler dispatches message 1
 * to refresh, 2 to onAdFinished and 3 to a broadcast. initHandler must run on the main thread
 * before messages are posted, and releaseHandler after it.
 */
package com.dradenex.ixvetix.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradenex.ixvetix.KnittingApp;
import com.dradenex.ixvetix.bean.IconAd;
import com.dradenex.ixvetix.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class IconAdHelper {

    private List<IconAd> ads;
    private int currentIndex;
    private Handler adHandler;
    private boolean initialized;
    private String TAG = "IconAdHelper";
    private Context context;

    public IconAdHelper() {
        context = KnittingApp.instance;
        initAds();
    }

    private void initAds() {
        ads = new ArrayList<>();
    }

    public void initHandler() {
        // A Handler built without a looper binds to the calling thread, so this check ensures it
        // runs on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Only the original thread can initFromBmp the handler");
        }
        adHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        refresh();
                        break;
                    case 2:
                        onAdFinished();
                        break;
                    case 3:
                        Intent intent = new Intent();
                        intent.setAction("com.dradenex.ixvetix._action");
                        context.sendBroadcast(intent);
                        break;
                }
            }
        };
    }

    public void openAd(Activity activity, int position) {
        // position indexes ads; an out-of-range value makes List.get throw.
        activity.startActivity(IntentUtil.getPackageIntent(activity, ads.get(position).getPkg()));
        onAdFinished();
    }

    private void onAdFinished() {
    }

    public int getAdCount() {
        // Returns 0 rather than failing when there is no list.
        return ads != null ? ads.size() : 0;
    }

    public IconAd getAd(int position) {
        return ads.get(position);
    }

    public void refresh() {
        boolean initialized = this.initialized;
    }

    public void releaseHandler() {
        // Requires a prior initHandler call, otherwise adHandler is null; only pending refresh
        // messages are removed.
        adHandler.removeMessages(1);
        adHandler = null;
    }
}
