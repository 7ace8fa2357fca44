/*
 * Supplies device identity and app facts read through the SDK's stored application: a device UUID
 * derived from the Android ID, the package name and the current time. getDeviceUuid computes the
 * UUID on first call and caches it in a static field, so later calls in the same process return
 * the same string. The task and reward lists are static slots left for other code to fill.
 */
package app.core.sdk.util.common;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.talbenia.kankanzhuan.entity.entry.LadderRewards;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AppInfo {

    public static UUID deviceUuid;

    public static List<NewsTaskList> newsTaskList;
    public static List<LadderRewards> ladderRewards;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public static String getDeviceUuid() {
        if (deviceUuid == null) {
            String s = getAndroidId();

            try {
                if (!"9774d56d682e549c".equals(s)) {
                    // A name-based UUID, so the same Android ID always maps to the same UUID
                    // across runs.
                    deviceUuid = UUID.nameUUIDFromBytes(s.getBytes("UTF-8"));
                } else {
                    // For that one fixed ID value a random UUID is used instead, so it lasts only
                    // for this process.
                    deviceUuid = UUID.randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // If no UUID was set, String.valueOf yields the text "null".
        return String.valueOf(deviceUuid);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(KanNewsSDK.app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getPackageName() {
        return KanNewsSDK.app.getPackageName();
    }

    public static long getCurrentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }
}
