package app.search.guide;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current search session: who searches (pid, uid, extra), the keyword of the session, and the
 * page's config data, whose "finished" flag tells that the reading task is done.
 */
public class StatsConfig {

    private static String pid;
    private static String uid;
    private static String extra;
    private static String keyword;
    private static String configData;

    public static String getPid() {
        return pid;
    }

    public static void setPid(String value) {
        pid = value;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String value) {
        uid = value;
    }

    public static String getExtra() {
        return extra;
    }

    public static void setExtra(String value) {
        extra = value;
    }

    /** The session is keyed by its keyword; an empty one ends the session. */
    public static void setSessionToken(String value) {
        keyword = value;
    }

    public static String getKeyword() {
        return keyword;
    }

    public static void setConfigData(String value) {
        configData = value;
    }

    public static boolean isFinished() {
        if (TextUtils.isEmpty(configData)) {
            return false;
        }
        try {
            return new JSONObject(configData).optBoolean("finished", false);
        } catch (JSONException e) {
            return false;
        }
    }
}
