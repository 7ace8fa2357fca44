/*
 * Handles the result of an ad fetch. A valid AdConfig2 is pushed onto the repository's shared ad
 * stack and then handed to the loader, while an invalid config or a failed request goes to the
 * listener's onFailed. Both outcomes then report a reader event and the request time for the host.
 */
package ad.fetch;

import app.novel.reader.NovelAdHelper;
import ad.response.AdConfig2;
import app.core.novel.feature.task.base.Callback2;
import app.ad.inner.union.ubc.UnionFlowHelper;

public class AdLoadHandler2 implements Callback2 {
    public final AdLoadListener2 listener;
    public final UnionFlowHelper host;
    public final ResultCallback loader;

    public AdLoadHandler2(NovelAdRepository repository, AdLoadListener2 ad, UnionFlowHelper chapterBatchListener, ResultCallback chapterBatchLoader) {
        this.listener = ad;
        this.host = chapterBatchListener;
        this.loader = chapterBatchLoader;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the success value is an AdConfig2; any other type throws
        // ClassCastException.
        AdConfig2 adData = (AdConfig2) obj;
        if (adData.isValid()) {
            NovelAdRepository.adStack.push(adData);
            this.loader.onResult(adData);
        } else {
            this.listener.onFailed();
        }
        // Runs after either branch, so an invalid config still reports adsuccess here.
        NovelAdHelper.reportReaderEvent("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.host);
    }

    @Override
    public void onFailure() {
        this.listener.onFailed();
        // A failure reports two events, adfail then adcontenterror, before the timing report.
        NovelAdHelper.reportReaderEvent("adfail");
        NovelAdHelper.reportReaderEvent("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.host);
    }
}
