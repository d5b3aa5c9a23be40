package com.brivotro.digitization.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RL_TimeUtil {

    /**
     * A length in seconds as "m:ss", e.g. 65 gives "1:05".
     */
    public static String getTime(int seconds) {
        // No hour field: 3725 seconds gives "62:05".
        return seconds / 60 + ":" + String.format(Locale.US, "%02d", seconds % 60);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getDateTimeFromMillisecondss(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /**
     * The date wheel's "yyyy-MM-dd" text in seconds; an empty or unreadable text gives 0.
     */
    public static long timeStrToSecond(String time) {
        if (time == null || time.equals("")) {
            return 0;
        }
        try {
            // Parsed as midnight in the device's default time zone, so the same text gives
            // different seconds on devices in different zones.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
