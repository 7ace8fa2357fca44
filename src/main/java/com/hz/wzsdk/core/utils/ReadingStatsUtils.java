package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;

public class ReadingStatsUtils {
    public static int[] timeLevels = {};
    public static int[] readNumLevels = {};
    public static String cachedText = "";
    private static String playTimeKey = "PLAY_BDNEW_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public static String newsBubbleKey = "NEWS_BUBBLE" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public static String notifyKey = "" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public static String readNumKey = "NEWS_READ_NUM";
    private static String loginDateKey = "BDNEW_LOGIN_DATE";
    private static String loginDayCountKey = "BDNEW_EVERY_DATE";

    public static boolean isLoggedInToday() {
        String loginDateValue = TodaySpUtils.getString(loginDateKey, "");
        return !TextUtils.isEmpty(loginDateValue) && DateUtils.isToday(DateUtils.string2Date(loginDateValue, DateUtils.yyyyMMdd.get()));
    }


    public static void setNewsBubbleCount(int newsBubble) {
        SPUtils.putInt(newsBubbleKey, newsBubble);
    }

    public static void resetPlayTime() {
        SPUtils.putInt(playTimeKey, 0);
    }

    public static long getHomeOnlineTime() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getWznews() != null) {
            return newDynamicConfig.getWznews().getNewsHomeOnlineTime();
        }
        return 0;
    }

    public static int getPlayTime() {
        return SPUtils.getInt(playTimeKey, 0);
    }

    public static boolean isNotifyEnabled() {
        return SPUtils.getBoolean(notifyKey, true);
    }

    public static void setNotifyEnabled(boolean value) {
        SPUtils.putBoolean(notifyKey, value);
    }

    public static String getReadTimeMinutes() {
        int time = SPUtils.getInt(playTimeKey, 0);
        Log.d("", "reader time--->" + time);
        return time / 60 + "";
    }

    public static int getLoginDayCount() {
        return SPUtils.getInt(loginDayCountKey, 1);
    }

    public static int getNewsBubbleCount() {
        return SPUtils.getInt(newsBubbleKey, 4);
    }

    public static void updateLoginDate() {
        String loginDate = TodaySpUtils.getString(loginDateKey, "");
        if (TextUtils.isEmpty(loginDate)) {
            String date = DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
            TodaySpUtils.putString(loginDateKey, date);
            SPUtils.putInt(loginDayCountKey, getLoginDayCount() + 1);
        }
    }

    public static long getNotifyRewardInterval() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getNews() != null && newDynamicConfig.getAppIn().getNews().getNotifyRewardIntervalTime() > 0) {
            return newDynamicConfig.getAppIn().getNews().getNotifyRewardIntervalTime();
        }
        return 0;
    }

    public static void recordReadTime(int seconds) {
        if (seconds >= (long)(10 * 1000)) {
            int i = TodaySpUtils.getInt(readNumKey, 0);
            i++;
            TodaySpUtils.putInt(readNumKey, i);
            Log.e("", "readnum--->" + i);
        }
        int time = seconds / 1000;
        Log.d("", "read time--->" + time);
        time += getPlayTime();
        SPUtils.putInt(playTimeKey, time);
    }
}
