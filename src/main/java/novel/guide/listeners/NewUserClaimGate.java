/*
 * Static checks for whether the new-user claim entry may show. canShowToday returns false at once
 * when isRecentlyChecked finds lastCheckMillis within the last 10 seconds. Otherwise it loads the
 * timestamp strings stored in the novel_new_user_show_up preferences under today's getDayIndex
 * key, parses and sorts them, and applies the count and one-minute limits to that list.
 */
package novel.guide.listeners;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.ad.inner.components.runtime.core.RuntimeHolder;
import app.ad.inner.union.stats.UbcUtils;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideParams;
import app.novel.reader.NovelUtils;
import app.provider.util.StringUtils2;

/**
 * 守卫器 — 判断当前是否应该展示领取入口。
 */
public abstract class NewUserClaimGate extends NovelBaseTask<GuideParams> implements ResponseParser<GuideParams> {

    /**
     * A value of -1 or 0 never counts as recent, because isRecentlyChecked requires it to be
     * positive.
     */
    public static long lastCheckMillis = -1L;

    // 10 秒内检查过则直接视为已检查
    public static boolean isRecentlyChecked() {
        if (lastCheckMillis > 0 && System.currentTimeMillis() - lastCheckMillis < 10000L) return true;
        UbcUtils.getAppContext().getSharedPreferences("novel_new_user_claim_state", 0);
        RuntimeHolder.getInstance();
        return false;
    }

    // 按本地时区计算的天序号
    public static long getDayIndex() {
        // The raw offset ignores daylight saving. For example, with an 8-hour offset,
        // 1,000,000,000,000 ms becomes 1,000,028,800,000, and integer division by 86,400,000 gives
        // day 11574.
        long t = System.currentTimeMillis() + Calendar.getInstance().getTimeZone().getRawOffset();
        return t / 1000 / 60 / 60 / 24;
    }

    // 当天展示不足 3 次，且距上次记录超过 1 分钟时才可展示
    public static boolean canShowToday() {
        if (isRecentlyChecked()) return false;
        SharedPreferences sp = UbcUtils.getAppContext().getSharedPreferences("novel_new_user_show_up", 0);
        List<Long> dates = new ArrayList<>();
        try {
            for (String str : sp.getStringSet(getDayIndex() + "", new HashSet<>())) {
                dates.add(NovelUtils.parseTimestamp(str));
            }
            Collections.sort(dates);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        if (dates.size() > 0) {
            long shownAt = StringUtils2.getFromEnd(dates, 1);
            if ((System.currentTimeMillis() - shownAt) < 60000L) {
                return false;
            }
        }
        if (dates.size() < 3) {
            return true;
        }
        return false;
    }

    /**
     * Only subclasses can construct this; it passes null and 0 to NovelBaseTask.
     */
    protected NewUserClaimGate() {
        super(null, 0);
    }
}
