/*
 * Result callback for a failed pirated-ad load. It expects an Exception, logs its message under
 * the NovelAdRepository tag, notifies the load listener, and reports adfail, adcontenterror and
 * the encode request time.
 */
package ad.fetch;

import app.novel.reader.NovelAdHelper;
import app.novel.detail.NovelLog;
import app.ad.inner.union.ubc.UnionFlowHelper;

public class PiratedAdListener implements ResultCallback {
    public final AdLoadListener2 loadCallback;
    public final UnionFlowHelper adConfig;

    public PiratedAdListener(NovelAdRepository repository, AdLoadListener2 adLoadListener2, UnionFlowHelper unionFlowHelper) {
        this.loadCallback = adLoadListener2;
        this.adConfig = unionFlowHelper;
    }

    @Override
    public void onResult(Object o) {
        Exception e = (Exception) o;
        NovelLog.logError("NovelAdRepository",
                new StringBuilder("load pirated ad:").append(e.getMessage()).toString());
        this.loadCallback.onFailed();
        NovelAdHelper.reportReaderEvent("adfail");
        NovelAdHelper.reportReaderEvent("adcontenterror");
        NovelAdHelper.reportEncodeRequestTime(this.adConfig);
    }
}
