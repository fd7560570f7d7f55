// Old-generation subscription state hub (written for the old screens): tells listeners when a subscription is confirmed.
package com.dradenex.ixvetix.f;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    public interface BillingListener {
        default void onVipResult(boolean success, String msg) {
        }

        default void onSubscribeResult(boolean success, String msg) {
        }
    }

    private static BillingManager instance;
    private final List<BillingListener> listeners = new ArrayList<>();

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void addListener(BillingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    /** Passes a verified subscription result to every listener. */
    public void notifySubscription(boolean success, String msg) {
        for (BillingListener listener : new ArrayList<>(listeners)) {
            listener.onVipResult(success, msg);
            listener.onSubscribeResult(success, msg);
        }
    }
}
