package com.weldaza.fma.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Helper class for determining when to prompt a user to download the latest app version.
 *
 * Abstracts logic for limiting frequency and maximum number of times we should prompt.
 */
public class VersionControlHelper {
    private static final long PROMPT_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(7);//used to decide if one week has elapsed since last prompt

    /**
     * True at most three times in all, and at least seven days apart. A true result records the
     * time and the count at once, so asking counts as showing.
     */
    public static boolean shouldShowPrompt (Activity activity) {
        boolean ret = false;

        SharedPreferences prefs = activity.getSharedPreferences("FMAPref", Context.MODE_PRIVATE);
        long previousPromptTimestamp =
                prefs.getLong("VersionControlHelper.VERSION_CONTROL_TIME_STAMP_PREF", 0);
        long currentTimestamp = System.currentTimeMillis();
        long oneWeek = PROMPT_INTERVAL_MILLIS ;
        // With no stored timestamp the value is 0, so the first check passes the week test. A
        // clock set back gives a negative difference and no prompt.
        long diffTime = currentTimestamp - previousPromptTimestamp;
        int promptCount = prefs.getInt("VersionControlHelper.VERSION_CONTROL_COUNTER_PREF", 0);
        int maxPromptCount = 3;

        final boolean hasNotExceededMaxPromptCount = promptCount < maxPromptCount;
        final boolean weekHasElapsedSincePreviousPrompt = diffTime >= oneWeek;
        ret =  hasNotExceededMaxPromptCount && weekHasElapsedSincePreviousPrompt;

        if (ret == true) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("VersionControlHelper.VERSION_CONTROL_TIME_STAMP_PREF", currentTimestamp);
            editor.putInt("VersionControlHelper.VERSION_CONTROL_COUNTER_PREF", promptCount + 1);
            editor.apply();
        }

        return ret;
    }
}
