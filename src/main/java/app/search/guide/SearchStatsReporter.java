package app.search.guide;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.Collections;

import app.util.HttpHelper;
import app.util.LogUtils2;
import app.util.MainThreadUtils;

/**
 * Posts the search pages' statistics as JSON, in the background: the pages' own track calls go
 * to the address they name, the SDK's events to ServerUrls.statsUrl() with the session's pid,
 * uid and keyword.
 */
public class SearchStatsReporter {

    public static void report(final Context context, final String url, final String params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MainThreadUtils.executeBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpHelper.postJsonText(context, new URL(url),
                            Collections.singletonMap("Content-Type", "application/json"),
                            params == null ? "{}" : params);
                } catch (Exception e) {
                    LogUtils2.logError("AGS.Stats", "report failed: " + e);
                }
            }
        });
    }

    public static void reportSearchExit(Context context, String url, long durationMillis) {
        reportEvent(context, "search_exit", url, durationMillis);
    }

    public static void reportSearchResultView(Context context, String url) {
        reportEvent(context, "result_view", url, -1);
    }

    public static void reportSearchResultLeave(Context context, String url, long durationMillis) {
        reportEvent(context, "result_leave", url, durationMillis);
    }

    public static void reportGuideDisplayed(Context context, String url) {
        reportEvent(context, "guide_displayed", url, -1);
    }

    public static void reportDeepReadingMatched(Context context, String url) {
        reportEvent(context, "deep_reading_matched", url, -1);
    }

    private static void reportEvent(Context context, String event, String url, long durationMillis) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("url", url);
            if (durationMillis >= 0) {
                json.put("duration", durationMillis);
            }
            json.put("pid", StatsConfig.getPid());
            json.put("uid", StatsConfig.getUid());
            json.put("keyword", StatsConfig.getKeyword());
        } catch (JSONException ignored) {
        }
        report(context, ServerUrls.statsUrl(), json.toString());
    }
}
