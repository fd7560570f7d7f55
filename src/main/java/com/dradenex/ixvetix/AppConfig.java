// Old-generation global flags (written for the old screens; only the fields they read and set).
package com.dradenex.ixvetix;

public class AppConfig {
    public static final String PACKAGE_NAME = "com.dradenex.ixvetix";
    /** The app whose store page the rate dialog opens. */
    public static String marketPackage = PACKAGE_NAME;
    /** Subscription verified for this run. */
    public static boolean isVip;
    public static boolean vip;
    public static boolean vipGranted;
    /** An active subscription unlocks every group. */
    public static boolean subscribed;
    public static boolean verifyEnabled;
    public static boolean pendingInvite;
    public static boolean inviteAvailable;
    /** 0 signed out, 1 signed in, 2 first sign-in pending its reward. */
    public static int loginState;
    public static int inviter_coins = 100;
    public static int invitee_coins = 100;
}
