// Old-generation start-up settings (written for FirebaseHelper): the invite rewards from Remote Config.
package com.dradenex.ixvetix.util;

import com.dradenex.ixvetix.AppConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class Init {

    /** Reads "inviter_coins" and "invitee_coins"; the defaults stay when a value is missing or Firebase is not ready. */
    public static void initInviteConfig() {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            long inviter = config.getLong("inviter_coins");
            long invitee = config.getLong("invitee_coins");
            if (inviter > 0) AppConfig.inviter_coins = (int) inviter;
            if (invitee > 0) AppConfig.invitee_coins = (int) invitee;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
