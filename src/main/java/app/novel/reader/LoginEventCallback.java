/*
 * Login event callback that holds a context, tag, channel and tag set; on an event it casts the
 * event to BaseNovelEntry and writes a debug log line.
 */
package app.novel.reader;

import android.content.Context;

import java.util.Set;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub;
import app.novel.detail.NovelLog;
import app.novel.bookshelf.action.BaseNovelEntry;

public final class LoginEventCallback implements AdEventHub.AdResultCallback {
    public final String channel;
    public final String tag;
    public final Context context;
    public final Set tags;

    /**
     * The second argument becomes the tag and the third becomes the channel.
     */
    public LoginEventCallback(Context context, String str, String str2, Set set) {
        this.context = context;
        this.tag = str;
        this.channel = str2;
        this.tags = set;
    }

    @Override
    public void onEvent(Object event) {
        // Any event that is not a BaseNovelEntry throws ClassCastException here, and null just logs.
        BaseNovelEntry loginEvent = (BaseNovelEntry) event;
        // The log line comes before the null check, so every event that gets past the cast is
        // logged.
        NovelLog.logDebug(NovelUtils.TAG, "onLoginEvent");
        if (loginEvent != null) {
            throw null;
        }
    }
}
