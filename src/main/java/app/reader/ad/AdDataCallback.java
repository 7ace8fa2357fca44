/*
 * Handles the result of an ad data request for a reader ad view: a valid config is handed to a
 * PageLoadTask posted on CursorCloser, while a null, invalid or failed result queues a discard
 * event and reports ad show state 3.
 */
package app.reader.ad;

import ad.fetch.NovelForceAdUtils;
import ad.response.AdConfig2;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AdDataCallback implements Callback2<AdConfig2> {

    public final ReaderInnerAdView owner;

    public AdDataCallback(final ReaderInnerAdView outer) {
        this.owner = outer;
    }

    @Override
    public void onSuccess(AdConfig2 mAdConfig) {
        if (mAdConfig == null || !mAdConfig.isValid()) {
            BannerAdController.queueDiscardEvent();
            NovelLog.logDebug("adinside", "！！parse ad data fail， hide ad");
            NovelForceAdUtils.notifyAdShowState(3);
        } else {
            CursorCloser.post(new PageLoadTask(this, mAdConfig));
        }
    }

    @Override
    public void onFailure() {
        BannerAdController.queueDiscardEvent();
        NovelLog.logDebug("adinside", "！！obtain ad data fail， hide ad");
        NovelForceAdUtils.notifyAdShowState(3);

        // Unlike an invalid result, a failed request also posts a ClearAdRunnable.
        CursorCloser.post(new ClearAdRunnable(this));
    }
}
