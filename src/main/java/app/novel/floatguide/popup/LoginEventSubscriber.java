/*
 * Login event callback for the float guide view that writes a debug log, then ends in an exception
 * whenever the event carries a novel entry.
 */
package app.novel.floatguide.popup;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.detail.NovelLog;

public class LoginEventSubscriber implements AdResultCallback {
    public final FloatGuideView view;

    public LoginEventSubscriber(FloatGuideView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object data) {
        // A payload of another type throws ClassCastException here, so only null data reaches the
        // log and returns normally.
        BaseNovelEntry extra = (BaseNovelEntry) data;
        NovelLog.logDebug(FloatGuideView.TAG, "onLoginEvent");
        if (extra != null) {
            // A non-null entry ends in a NullPointerException.
            throw null;
        }
    }
}
