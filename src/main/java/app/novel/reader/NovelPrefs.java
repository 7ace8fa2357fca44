/*
 * Static helpers that keep novel-reader settings in SharedPreferences: book types, ad-tip and
 * forced-video counters and times, the auto-buy and preset flags, cloud-sync marks, and
 * per-account new-user task info. Book types live as one JSON map in the default preferences.
 * loadStringMap reads that map and saveStringMap writes it back whole, so each book-type update
 * reads, changes and rewrites the entire map. Task info is kept under the current account's key in
 * a named preference file, and saveTaskInfo reads existing entries through loadTaskInfo before
 * writing. Every write here goes through apply, so it is asynchronous.
 */
package app.novel.reader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.novel.data.json.JsonHelper;
import app.novel.detail.NovelLog;
import app.ad.inner.union.stats.UbcUtils;
import base.ad.inner.runtime.AdRuntime;

/**
 * Abstract only in declaration; every member is static and the class keeps no state of its own.
 */
public abstract class NovelPrefs {

    public static String getBookType(String str) {
        // A null or empty book id returns null without touching storage.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Map<String, String> loadStringMap = loadStringMap("novel_book_type_map");
        // null here means the stored JSON could not be read, and empty means nothing is stored
        // yet; both give null.
        if (loadStringMap == null || loadStringMap.isEmpty()) {
            return null;
        }
        return loadStringMap.get(str);
    }

    public static long getVideoForceLastShowTime() {
        // Like the other counter and time getters here, this returns 0 when the key was never
        // written.
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getLong("novel_video_force_last_show_time", 0);
    }

    public static void setBuyFreeAdAuthTipsCountTick(int i) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
        edit.putInt("novel_buy_free_ad_auth_tips_count_tick", i);
        edit.apply();
    }

    public static void setBuyFreeAdAuthTipsLastShowCountInWeek(int i) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
        edit.putInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", i);
        edit.apply();
    }

    /**
     * Adds or replaces one book id to type entry; an empty id is ignored.
     */
    public static void saveBookType(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            Map<String, String> loadStringMap = loadStringMap("novel_book_type_map");
            // A failed load gives null, and starting from an empty map then means the saved map
            // holds only this entry, replacing the earlier stored entries.
            if (loadStringMap == null) {
                loadStringMap = new HashMap();
            }
            loadStringMap.put(str, str2);
            saveStringMap("novel_book_type_map", loadStringMap);
        }
    }

    public static void setCloudSyncFlag(String str) {
        // Nothing is written while the cuid equals "anonymous"; flags are per-key booleans in the
        // cloudsync file and are only ever set to true here.
        if (!TextUtils.equals(NovelUtils.getCuid(), "anonymous")) {
            SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences("cloudsync", 0).edit();
            edit.putBoolean(str, true);
            edit.apply();
        }
    }

    public static void setEvaVideoState(String str) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
        edit.putString("novel_eva_video_state", str);
        edit.apply();
    }

    /** Records that the last automatic chapter purchase failed (kept beside the auto-buy switch). */
    public static void setAutoPayFailed(boolean failed) {
        SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences("com.baidu.searchbox.novel", 0).edit();
        edit.putBoolean("novel_auto_pay_failed", failed);
        edit.apply();
    }

    public static void setNovelAutoBuyEnabled(boolean z) {
        SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences("com.baidu.searchbox.novel", 0).edit();
        edit.putBoolean("novel_auto_buy_status", z);
        edit.apply();
    }

    public static void markPresetNovelDone() {
        // There is no setter for false, so once this runs hasPresetNovel returns true until the
        // preference file is cleared.
        SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).edit();
        edit.putBoolean("has_preset_novel", true);
        edit.apply();
    }

    /**
     * Reads from the default preferences, the same file that holds the book type map and the ad
     * and video counters.
     */
    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getString(key, defValue);
    }

    public static boolean isNovelAutoBuyEnabled() {
        // Defaults to false when the switch was never set.
        return UbcUtils.getAppContext().getSharedPreferences("com.baidu.searchbox.novel", 0).getBoolean("novel_auto_buy_status", false);
    }

    // Returns an empty map when nothing is stored and null when reading or parsing fails.
    public static Map<String, String> loadStringMap(String str) {
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext());
            HashMap<String, String> hashMap = new HashMap<>();
            String string = defaultSharedPreferences.getString(str, null);
            if (string == null) {
                return hashMap;
            }
            // Parses with the type token from MarkMoreMenu; any exception from parsing reaches the
            // catch below and gives null.
            return (Map) new JsonHelper().fromJson(string, new MarkMoreMenu().type);
        } catch (Exception e) {
            NovelLog.logError(e.getMessage());
            return null;
        }
    }

    /**
     * Serializes the map to JSON under the given key. A null or empty map is not written, so the
     * previous value stays and a map cannot be cleared this way. Errors are only logged, so
     * callers get no failure signal.
     */
    public static <K, T> void saveStringMap(String str, Map<K, T> map) {
        if (map != null) {
            try {
                if (!map.isEmpty() && map.size() >= 1) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).edit();
                    edit.putString(str, new JsonHelper().toJson(map));
                    edit.apply();
                }
            } catch (Exception e) {
                NovelLog.logError(e.getMessage());
            }
        }
    }

    public static int getBuyFreeAdAuthTipsCountTick() {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getInt("novel_buy_free_ad_auth_tips_count_tick", 0);
    }

    public static long getBuyFreeAdAuthTipsFirstShowTime() {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", 0);
    }

    public static boolean hasPresetNovel() {
        return UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0).getBoolean("has_preset_novel", false);
    }

    /**
     * Returns the MD5 hex of "novel_" + str + "_" + str2; for example, ("123", "read") hashes the
     * text "novel_123_read".
     */
    public static String buildHashedPrefKey(String str, String str2) {
        return app.core.novel.feature.task.base.NovelUtils.md5Hex(("novel_" + str + "_" + str2).getBytes(), false);
    }

    // Touches the app context and the ad runtime, then always reports success.
    public static boolean initNovelPrefs() {
        UbcUtils.getAppContext();
        AdRuntime.isAdDebug();
        return true;
    }

    public static boolean getCloudSyncFlag(String str) {
        // Defaults to false for any key that setCloudSyncFlag never set.
        return UbcUtils.getAppContext().getSharedPreferences("cloudsync", 0).getBoolean(str, false);
    }

    /**
     * Merges every entry into the stored book type map with one load and one save; a null or empty
     * array writes nothing.
     */
    public static void saveBookTypeArray(LongSparseArray<String> longSparseArray) {
        if (longSparseArray != null && longSparseArray.size() > 0) {
            Map<String, String> loadStringMap = loadStringMap("novel_book_type_map");
            if (loadStringMap == null) {
                loadStringMap = new HashMap<>();
            }
            for (int i = 0; i < longSparseArray.size(); i++) {
                long keyAt = longSparseArray.keyAt(i);
                String str = longSparseArray.get(keyAt);
                // Long keys become decimal strings, so key 123 is stored as "123" and is found by
                // getBookType("123").
                loadStringMap.put(String.valueOf(keyAt), str);
            }
            saveStringMap("novel_book_type_map", loadStringMap);
        }
    }

    public static void saveCloudSyncUid() {
        try {
            // The uid is stored only for a non-anonymous cuid; until then getUid returns
            // "anonymous".
            if (!TextUtils.equals(NovelUtils.getCuid(), "anonymous")) {
                SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences("cloudsync", 0).edit();
                edit.putString("uid", NovelUtils.getCuid());
                edit.apply();
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while writing is swallowed after asking for a garbage
            // collection, so the uid may go unsaved.
            System.gc();
        }
    }

    public static void saveSyncResult(JSONObject jSONObject) {
        SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences("pref_new_user", 0).edit();
        // A null result is stored as an empty string rather than removed.
        edit.putString("sync_result", jSONObject == null ? "" : jSONObject.toString());
        edit.apply();
    }

    /**
     * Writes one JSON object under the current account's key in preference file str. It holds the
     * task as a string under str2 and the is_new_user flag. For str2 "read" the stored "tts" task
     * is carried over, and for "tts" the stored "read" task, so saving one keeps the other; any
     * other str2 keeps neither. Nothing is written without a context or an account.
     */
    public static void saveTaskInfo(String str, String str2, JSONObject jSONObject, boolean z) {
        String currentAccount = NovelUtils.getCurrentAccount();
        if (UbcUtils.getAppContext() != null && !TextUtils.isEmpty(currentAccount)) {
            SharedPreferences.Editor edit = UbcUtils.getAppContext().getSharedPreferences(str, 0).edit();
            // These reads always use pref_new_user, whatever file str names, so the carry-over
            // only finds entries saved there.
            JSONObject readPrefTaskInfo = loadTaskInfo("pref_new_user", "read");
            JSONObject ttsPrefTaskInfo = loadTaskInfo("pref_new_user", "tts");
            JSONObject jSONObject2 = new JSONObject();
            try {
                if (ttsPrefTaskInfo != null && TextUtils.equals(str2, "read")) {
                    jSONObject2.put("tts", ttsPrefTaskInfo);
                } else if (readPrefTaskInfo != null && TextUtils.equals(str2, "tts")) {
                    jSONObject2.put("read", readPrefTaskInfo);
                }
                // Stored as a string, which loadTaskInfo parses back with new JSONObject. A null
                // task throws here; the catch logs it, and the partly built object is still
                // written without str2 or is_new_user.
                jSONObject2.put(str2, jSONObject.toString());
                jSONObject2.put("is_new_user", z);
            } catch (Exception e) {
                Log.e("NovelSharedPrefHelper", "set task sp error:" + e.getMessage());
            }
            edit.putString(currentAccount, jSONObject2.toString());
            edit.apply();
        }
    }

    /**
     * Keeps the new-user task that waits until the home or the reader screen is shown; null
     * clears it.
     */
    public static void setPendingTaskInfo(JSONObject task) {
        if (UbcUtils.getAppContext() != null) {
            UbcUtils.getAppContext().getSharedPreferences("pref_new_user", 0).edit()
                    .putString("pending_task", task == null ? "" : task.toString()).apply();
        }
    }

    /**
     * Defaults to "anonymous", the same value for which saveCloudSyncUid writes nothing.
     */
    public static String getUid() {
        return UbcUtils.getAppContext().getSharedPreferences("cloudsync", 0).getString("uid", "anonymous");
    }

    public static int getBuyFreeAdAuthTipsLastShowCountInWeek() {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", 0);
    }

    public static long getVideoForceFirstShowTime() {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getLong("novel_video_force_first_show_time_in_24_hour", 0);
    }

    public static long getVideoForceFirstGetProtectTime() {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getLong("novel_video_force_first_get_protect_time", 0);
    }

    public static int getVideoForceLastShowCount() {
        return PreferenceManager.getDefaultSharedPreferences(UbcUtils.getAppContext()).getInt("novel_video_force_last_show_count_in_24_hour", 0);
    }

    /**
     * Reads the current account's entry from preference file str and parses its str2 value as a
     * JSON object. Returns null with no context or account, with nothing stored, or when the key
     * is missing or either parse fails; errors are only logged.
     */
    public static JSONObject loadTaskInfo(String str, String str2) {
        JSONObject jSONObject = null;
        String currentAccount = NovelUtils.getCurrentAccount();
        if (!(UbcUtils.getAppContext() == null || TextUtils.isEmpty(currentAccount))) {
            String string = UbcUtils.getAppContext().getSharedPreferences(str, 0).getString(currentAccount, "");
            try {
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jSONObject2 = new JSONObject(string);
                    string = jSONObject2.getString(str2);
                    jSONObject = new JSONObject(string);
                }
            } catch (Exception e) {
                Log.e("NovelSharedPrefHelper", "get task sp error:" + e.getMessage());
            }
        }
        return jSONObject;
    }
}
