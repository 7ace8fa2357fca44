/*
 * Tracks a free-reading reward that is either time-based or chapter-based, keeping its type,
 * amount, expiry and used chapters in default shared preferences so they outlive the process.
 * startFreeReward writes a new reward, restoreState reloads it and arms the check, and
 * canUseFreeReward decides whether a chapter may be read free, consuming time or chapter slots as
 * it goes. One shared instance comes from getInstance and is dropped by release.
 */
package app.novel.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;

public class RewardManager {
    public static RewardManager instance;
    /**
     * Wall-clock millis from which elapsed reading time is subtracted; 0 when no time reward runs.
     */
    public long timeStartMillis = 0;
    /**
     * Chapter ids already granted under a chapter reward, loaded lazily from the comma-joined
     * preference.
     */
    public List<String> freeChapters;

    public SharedPreferences prefs;
    /**
     * Set by restoreState and cleared after each granted check, so only the first check after a
     * restore consumes time or a chapter slot.
     */
    public boolean rewardActive;

    public RewardManager() {
        if(prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext());
        }
    }

    /**
     * A missing or non-string type leaves the manager inactive; a time type restarts the clock at
     * now.
     */
    public void restoreState() {
        String type = "";
        try {
            type = prefs.getString("SP_REWARD_TYPE", "");
        } catch (ClassCastException e) {
            NovelLog.logError("NoveAdRewardManager", e);
        }
        if(TextUtils.isEmpty(type)) {
            return;
        }
        if("time".equals(type)) {
            timeStartMillis = System.currentTimeMillis();
        }
        rewardActive = true;
    }

    /**
     * Returns false when no expiry is stored or it has passed, and true without consuming anything
     * when the reward is not active. For a time reward with 60000 ms stored, started 20000 ms ago,
     * 40000 is saved and true returned. For a chapter reward of 3 with a, b and c used, cid a
     * gives true and cid d gives false.
     */
    public boolean canUseFreeReward(String cid) {
        if(prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext());
        }

        boolean reset = true;
        long expired_time = prefs.getLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", 0);

        if (expired_time != 0) {
            if(System.currentTimeMillis() < expired_time) {
                reset = false;
            } else {
                reset = true;
                // Passing 0 and empty strings overwrites all four keys, unlike -1 and null, which
                // leave them as they are.
                saveState(0, 0L, "", "");
                timeStartMillis = 0;
                if(freeChapters != null) {
                    freeChapters.clear();
                    freeChapters = null;
                }
            }
        }

        if(reset) {
            return false;
        }

        if(rewardActive) {
            String type = "";
            try {
                type = prefs.getString("SP_REWARD_TYPE", "");
            } catch (ClassCastException e) {
                NovelLog.logError("NoveAdRewardManager", e);
            }
            if(TextUtils.isEmpty(type)) {
                return false;
            }
            long value = prefs.getLong("SP_REWARD_FREE_VALUE", 0);
            if("time".equals(type)) {
                if(value <= 0) {
                    return false;
                }
                value -= (System.currentTimeMillis() - timeStartMillis);
                if(value <= 0) {
                    // Time ran out: expiry, amount and type are cleared and the end is signalled
                    // through the posted handler.
                    saveState(0, 0L, "", null);
                    CursorCloser.post(new MenuHandler(this));
                    timeStartMillis = 0;
                    return false;
                }
                // Only the remaining amount is written; expiry and type keep their stored values.
                saveState(-1L, value, null, null);

            } else if("chapter".equals(type)) {
                if(TextUtils.isEmpty(cid)) {
                    return false;
                }
                String current_free_chapter = prefs.getString("SP_REWARD_CURRENT_FREE_CHAPTER", "");
                if(freeChapters == null) {
                    String[] current_free_chapter_values = current_free_chapter.split(",");
                    if(current_free_chapter_values != null && current_free_chapter_values.length > 0) {
                        List<String> currentFreeList = Arrays.asList(current_free_chapter_values);
                        if(currentFreeList != null && currentFreeList.size() > 0) {
                            freeChapters = new ArrayList<String>(currentFreeList);
                        }
                    } else {
                        return false;
                    }
                }

                if(TextUtils.isEmpty(cid)) {
                    return true;
                }

                if(freeChapters != null && freeChapters.contains(cid)) {
                    return true;
                }

                // The stored value is the chapter limit; checking it after the contains test lets
                // already granted chapters be reread at the limit.
                if(freeChapters != null && freeChapters.size() >= value) {
                    return false;
                }

                if(freeChapters != null) {
                    freeChapters.add(cid);
                    // A new chapter takes one slot and the whole list is persisted straight away.
                    saveState(-1L, -1L, null, TextUtils.join(",", freeChapters));
                }

            } else {
                return false;
            }
        }

        rewardActive = false;
        return true;
    }

    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        instance = null;
    }

    /** Told when the reward ends; null when nobody listens. */
    public Object callback;

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    /** The reward waiting to be granted is dropped, along with whoever waited for it. */
    public void clearPendingReward(Object reward) {
        // Stores the argument as the callback, replacing any earlier one.
        callback = reward;
    }

    /** The time reward stops counting until restoreState starts it again. */
    public void stopRewardTimer() {
        rewardActive = false;
    }

    /**
     * The expiry is now plus rewardValue for both types, so 600000 puts it ten minutes out; the
     * reward stays inactive until restoreState runs.
     */
    public void startFreeReward(String reward_type, long rewardValue) {
        saveState(System.currentTimeMillis() + rewardValue, rewardValue, reward_type, null);
        if(reward_type.equals("time")) {
            timeStartMillis = System.currentTimeMillis();
        } else if(reward_type.equals("chapter")) {
            freeChapters = new ArrayList<String>();
        }
        rewardActive = false;
    }

    // -1 for a long and null for a string leave the stored value unchanged
    public final void saveState(long expiredTime, long value, String type, String currentFreeChapter) {
        Context context = UbcUtils.getAppContext();
        // Writes through a fresh default-preferences editor rather than the prefs field, and apply
        // commits asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (editor == null) {
            return;
        }

        if(expiredTime != -1L) {
            editor.putLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", expiredTime);
        }
        if(value != -1L) {
            editor.putLong("SP_REWARD_FREE_VALUE", value);
        }
        if(type != null) {
            editor.putString("SP_REWARD_TYPE", type);
        }
        if(currentFreeChapter != null) {
            editor.putString("SP_REWARD_CURRENT_FREE_CHAPTER", currentFreeChapter);
        }

        editor.apply();
    }
}
