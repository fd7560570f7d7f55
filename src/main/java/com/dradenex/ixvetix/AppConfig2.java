// Old-generation state flags (written for the old screens; only the fields they read and set).
package com.dradenex.ixvetix;

import java.util.ArrayList;
import java.util.List;

public class AppConfig2 {
    /** The tips screen is shown before the first stitch. */
    public static boolean firstTip = true;
    public static boolean showTips = true;
    public static boolean pendingRate;
    public static boolean pendingPromo;
    public static int lastBonusDay;
    public static int lastLoginDay;
    public static List<Long> pinnedIds = new ArrayList<>();
}
