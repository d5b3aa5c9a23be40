package com.brivotro.digitization.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once from an activity; the screen recorder sizes its video by them.
 */
public class CommonUtil {
    private static int screenWidth;
    private static int screenHeight;
    private static int screenDpi;

    /**
     * Must run before the getters are used; until then they return 0. The values are a snapshot
     * and are not updated after a rotation.
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenDpi() {
        return screenDpi;
    }
}
