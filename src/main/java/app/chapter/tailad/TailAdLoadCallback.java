package app.chapter.tailad;

import app.ad.inner.widget.novel.reader.CursorCloser;

import lib.novel.sdk.ad.response.ChapterTailAdData;
import app.novel.detail.NovelLog;

/**
 * Routes the ad data load result to a task posted through CursorCloser.
 */
public class TailAdLoadCallback implements app.core.novel.feature.task.base.Callback2 {
    public final ChapterTailAd holder;

    public TailAdLoadCallback(ChapterTailAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(Object result) {
        // A null result passes the cast; any other type throws ClassCastException.
        ChapterTailAdData data = (ChapterTailAdData) result;
        // Null or invalid data dismisses the ad instead of loading it.
        if (data == null || !data.isValid()) {
            NovelLog.logDebug("chapterTailAd", "！！obtain ad data fail， hide ad 2");
            CursorCloser.post(new DismissAdTask(this));
            return;
        }
        CursorCloser.post(new AdLoadTask(this, data));
    }

    @Override
    public void onFailed() {
        NovelLog.logDebug("chapterTailAd", "！！obtain ad data fail， hide ad 1");
        CursorCloser.post(new HideAdTask(this));
    }
}
