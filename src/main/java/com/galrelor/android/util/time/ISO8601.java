package com.galrelor.android.util.time;

import android.content.Context;

/**
 * Day-of-month wording for contract terms.
 */
public final class ISO8601 {

    private ISO8601() {
    }

    /** The day of the month as an English ordinal, such as "1st", "22nd" or "13th". */
    public static String formatDayOfMonth(Context context, int dayOfMonth) {
        int lastTwo = dayOfMonth % 100;
        String suffix;
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3. 111 gives "111th", 21 gives
        // "21st".
        if (lastTwo >= 11 && lastTwo <= 13) {
            suffix = "th";
        } else if (dayOfMonth % 10 == 1) {
            suffix = "st";
        } else if (dayOfMonth % 10 == 2) {
            suffix = "nd";
        } else if (dayOfMonth % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return dayOfMonth + suffix;
    }
}
