/*
 * A Runnable that rebuilds the last-read book JSON through ReadHistoryCache and saves it as the
 * shared cached result. It also clears the refresh flag and, when a result exists, sends its text
 * through ChannelNotifier under a fixed name.
 */
package app.task.cache;

import android.content.Context;

import app.novel.detail.channel.ChannelNotifier;

import org.json.JSONObject;

/**
 * Rebuilds the last-read book JSON and stores it in the preferences.
 */
public final class CacheSaveTask implements Runnable {
    public final Context context;

    public CacheSaveTask(Context context) {
        this.context = context;
    }

    public void run() {
        JSONObject oldRead = ReadHistoryCache.cachedResult;
        JSONObject newRead = ReadHistoryCache.buildLastReadJson(context);
        ReadHistoryCache.cachedResult = newRead;
        ReadHistoryCache.needsRefresh = false;
        // A null result (a JSON error, or a newest book of content type 3) still replaces the
        // cache and clears the flag, but nothing is sent.
        if (newRead != null) {
            String newReadJson = newRead.toString();
            String preName = "com.baidu.channel.novel.lastreadbook";
            ChannelNotifier.send(context, preName, newReadJson);
        }
    }
}
