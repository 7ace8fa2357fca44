/*
 * Bridges a Callback2 ad request to two listeners: a failure goes to the AdLoadListener2, and a
 * success goes to the ResultCallback as an AdResult. Both paths then report reader events and the
 * request time for the stored UnionFlowHelper.
 */
package ad.fetch;

import app.ad.inner.union.ubc.UnionFlowHelper;
import app.novel.reader.NovelAdHelper;
import app.core.novel.feature.task.base.Callback2;
import app.novel.ad.video.AdResult;

public class AdLoadListener implements Callback2 {

    public final AdLoadListener2 adLoader;
    public final UnionFlowHelper config;
    public final ResultCallback callback;

    public AdLoadListener(NovelAdRepository outer, AdLoadListener2 adLoader, UnionFlowHelper config, ResultCallback callback) {
        this.adLoader = adLoader;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // The listener hears of the failure before the failure events are reported.
        this.adLoader.onFailed();

        NovelAdHelper.reportReaderEvent("adfail");
        NovelAdHelper.reportReaderEvent("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.config);
    }

    @Override
    public void onSuccess(Object result) {
        AdResult adResult = (AdResult) result;
        this.callback.onResult(adResult);
        NovelAdHelper.reportReaderEvent("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.config);
    }
}
