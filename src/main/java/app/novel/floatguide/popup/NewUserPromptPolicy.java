/*
 * Abstract base task and response parser for GuideParams that also holds static rules for a
 * new-user prompt. shouldShowNewUserPrompt first refuses if a claim time was recorded within the
 * last ten seconds. It then reads the show timestamps stored under today's day number. The prompt
 * is allowed only when fewer than three exist and the newest is at least a minute old.
 */
package app.novel.floatguide.popup;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import app.novel.reader.NovelUtils;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;
import app.ad.inner.components.runtime.core.RuntimeHolder;
import app.ad.inner.union.stats.UbcUtils;

public abstract class NewUserPromptPolicy extends NovelBaseTask<GuideParams> implements ResponseParser<GuideParams> {

    /**
     * -1 means no claim has been recorded; isRecentlyClaimed skips the ten-second check for any
     * value that is not positive.
     */
    public static long lastClaimTimeMillis = -1;

    protected NewUserPromptPolicy() {
        super(null, 0);
    }

    // Days since the epoch in the local time zone
    public static long currentDay() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // The raw offset leaves out daylight saving. Example: 1,000,000,000,000 ms plus a
        // 28,800,000 ms offset gives 1,000,028,800 s, and dividing by 86,400 gives day 11574.
        return ((System.currentTimeMillis() + ((long) timeZone.getRawOffset())) / 1000) / 60 / 60 / 24;
    }

    public static boolean isRecentlyClaimed() {
        if (lastClaimTimeMillis > 0 && System.currentTimeMillis() - lastClaimTimeMillis < 10000) {
            return true;
        }
        UbcUtils.getAppContext().getSharedPreferences("novel_new_user_claim_state", 0);
        RuntimeHolder.getInstance();
        return false;
    }

    // At most three prompts a day, at least a minute apart
    public static boolean shouldShowNewUserPrompt() {
        if (isRecentlyClaimed()) {
            return false;
        }
        SharedPreferences preferences = UbcUtils.getAppContext().getSharedPreferences("novel_new_user_show_up", 0);
        ArrayList arrayList = new ArrayList();
        try {
            // Each day's timestamps sit under their own day-number key, and a day with no entry
            // yields an empty set. If a parse throws, it is logged and the values gathered so far
            // are still used.
            Set<String> set = preferences.getStringSet(currentDay() + "", new HashSet());
            for (String str : set) {
                arrayList.add(Long.valueOf(NovelUtils.parseLong(str)));
            }
            Collections.sort(arrayList);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        // After the ascending sort, the value taken from the end is compared with now, and a gap
        // under 60,000 ms blocks the prompt.
        if (arrayList.size() > 0 && System.currentTimeMillis() - ((Long) StringUtils2.getFromEnd(arrayList, 1)).longValue() < 60000) {
            return false;
        }
        // Example: two stamps today with the latest 90 s old returns true, and three stamps
        // returns false. This method only reads the stamps and never records a new one.
        if (((long) arrayList.size()) < 3) {
            return true;
        }
        return false;
    }
}
