/*
 * Callback for a cloud bookshelf sync: on failure it sends code 1001 back through ResponseHelper,
 * and on success it merges any returned books into the local shelf before sending code 0. Only the
 * service and dispatcher are stored for the reply.
 */
package app.novel.detail;

import org.json.JSONObject;

import app.novel.task.BookShelfSync;
import app.core.novel.feature.task.base.Callback2;
import ad.response.BookListResult;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import lib.ad.inner.widget.source.contract.ResponseHelper;
import app.provider.util.StringUtils2;

public class NovelCloudSyncCallback implements Callback2 {

    public final SourceContract service;
    public final SourcePayload dispatcher;

    public NovelCloudSyncCallback(NovelJsBridge2 bridge, SourceContract service, SourcePayload dispatcher) {
        this.service = service;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure() {
        JSONObject json = ResponseHelper.buildParams(1001);
        ResponseHelper.dispatchResult(this.service, this.dispatcher, json);
    }

    @Override
    public void onSuccess(Object data) {
        BookListResult result = (BookListResult) data;
        // A null or empty list skips the merge but still falls through to the success reply, so
        // the caller gets code 0 even when no books came back.
        if (result != null && result.items != null && result.items.size() > 0) {
            NovelLog.logDebug("NovelCloudSync", StringUtils2.newBuilder("onSuccess").append(result.toString()).toString());
            if (result.items != null && !result.items.isEmpty()) {
                BookShelfSync.mergeLocalBooks(result.items);
            }
        }

        JSONObject json = ResponseHelper.buildParams(0);
        ResponseHelper.dispatchResult(this.service, this.dispatcher, json);
    }
}
