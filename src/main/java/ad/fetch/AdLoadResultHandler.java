/*
 * Adapts a Callback2 outcome for the ad repository. On success it hands the AdResult to the result
 * callback, then reports an adsuccess reader event. On failure it tells the load listener and
 * reports adfail and adcontenterror. Both paths end by reporting the request time for the stored
 * helper.
 */
package ad.fetch;

import app.novel.reader.NovelAdHelper;
import app.core.novel.feature.task.base.Callback2;
import app.novel.ad.video.AdResult;
import app.ad.inner.union.ubc.UnionFlowHelper;

public class AdLoadResultHandler implements Callback2 {
    public final AdLoadListener2 loadCallback;
    public final UnionFlowHelper adConfig;
    public final ResultCallback resultHandler;

    public AdLoadResultHandler(NovelAdRepository repository, AdLoadListener2 adLoadListener2, UnionFlowHelper unionFlowHelper, ResultCallback resultCallback) {
        this.loadCallback = adLoadListener2;
        this.adConfig = unionFlowHelper;
        this.resultHandler = resultCallback;
    }

    @Override
    public void onSuccess(Object o) {
        // A result that is not an AdResult throws here, before any report.
        this.resultHandler.onResult((AdResult) o);
        NovelAdHelper.reportReaderEvent("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.adConfig);
    }

    @Override
    public void onFailure() {
        this.loadCallback.onFailed();
        NovelAdHelper.reportReaderEvent("adfail");
        NovelAdHelper.reportReaderEvent("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.adConfig);
    }
}
