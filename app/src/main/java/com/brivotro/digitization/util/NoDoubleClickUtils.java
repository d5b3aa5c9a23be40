package com.brivotro.digitization.util;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one, so a quick second tap does not open or send anything twice.
 */
public class NoDoubleClickUtils {
    /**
     * The state is static, so a tap on one button within 500 ms of an accepted tap on any other
     * button also counts as fast.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at -500 means the first call is never treated as fast, even when uptime is under
     * 500 ms.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when called again within MIN_CLICK_DELAY_TIME ms of the last accepted call.
     */
    public static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        if (time >= lastClickTime && time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Rejected taps do not move lastClickTime, so steady tapping is accepted once every 500
        // ms: taps at 0 ms and 600 ms pass, a tap at 300 ms does not.
        lastClickTime = time;
        return false;
    }
}
