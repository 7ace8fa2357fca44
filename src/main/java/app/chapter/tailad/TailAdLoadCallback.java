/*
 * Receives the result of a tail-ad data fetch and posts a follow-up task through CursorCloser: a
 * load task carrying the config when it is usable, otherwise a dismiss or hide task.
 */
package app.chapter.tailad;

import app.ad.inner.widget.novel.reader.CursorCloser;

import ad.response.AdConfig2;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;
import app.novel.detail.NovelLog;

public class TailAdLoadCallback implements app.core.novel.feature.task.base.Callback2 {
    public final AdHostTargetRunnable holder;

    public TailAdLoadCallback(AdHostTargetRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        AdConfig2 data = (AdConfig2) result;
        // A null result and one whose isValid() is false take the same dismiss path; a non-null
        // result of another type fails at the cast above.
        if (data == null || !data.isValid()) {
            NovelLog.logDebug("chapterTailAd", "！！obtain ad data fail， hide ad 2");
            CursorCloser.post(new DismissAdTask(this));
            return;
        }
        CursorCloser.post(new AdLoadTask(this, data));
    }

    @Override
    public void onFailure() {
        NovelLog.logDebug("chapterTailAd", "！！obtain ad data fail， hide ad 1");
        CursorCloser.post(new HideAdTask(this));
    }
}
