/*
 * Callback2 implementation that routes a task outcome to ad listeners. Failure notifies the load
 * listener and reports adfail and adcontenterror. Success passes the AdResult to the result
 * callback and reports adsuccess. Either way the request time is reported last, using the stored
 * UnionFlowHelper.
 */
package ad.fetch;

import app.novel.reader.NovelAdHelper;
import app.core.novel.feature.task.base.Callback2;
import app.novel.ad.video.AdResult;
import app.ad.inner.union.ubc.UnionFlowHelper;

public class AdLoadTask implements Callback2 {
    public final AdLoadListener2 loadCallback;
    public final UnionFlowHelper adConfig;
    public final ResultCallback resultHandler;

    public AdLoadTask(NovelAdRepository repository, AdLoadListener2 adLoadListener2, UnionFlowHelper unionFlowHelper, ResultCallback resultCallback) {
        this.loadCallback = adLoadListener2;
        this.adConfig = unionFlowHelper;
        this.resultHandler = resultCallback;
    }

    @Override
    public void onFailure() {
        this.loadCallback.onFailed();
        NovelAdHelper.reportReaderEvent("adfail");
        NovelAdHelper.reportReaderEvent("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.adConfig);
    }

    @Override
    public void onSuccess(Object rst) {
        // The cast fails for any other result type, and then no event or time is reported.
        this.resultHandler.onResult((AdResult) rst);
        NovelAdHelper.reportReaderEvent("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.adConfig);
    }
}
