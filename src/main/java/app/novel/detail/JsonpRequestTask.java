package app.novel.detail;

import android.text.TextUtils;

import org.json.JSONObject;

import app.core.scheme.dispatch.util.SchemeUtils;
import lib.ad.inner.widget.source.contract.ResponseHelper;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.novel.piracy.PiratedNovelBridge;

/**
 * Loads the requested data and delivers it as a JSONP call or stores it as a record.
 */
public class JsonpRequestTask implements Runnable {

    public final NovelJsBridge2 bridge;
    public final boolean useCache;
    public final String url;
    public final String method, extra, sessionId, callback;
    public final int pageIndex;
    public final ReaderDataHolder listener;
    public final SourcePayload requestConfig;

    public JsonpRequestTask(NovelJsBridge2 bridge2, boolean tmpUseCache, String tmpUrl, String tmpMethod, int mPageIndex, String tmpExtra, String tmpSessionId
            , String tmpCallback, ReaderDataHolder readerDataHolder, SourcePayload tmpConfig) {
        this.bridge = bridge2;
        this.useCache = tmpUseCache;
        this.url = tmpUrl;
        this.method = tmpMethod;
        this.pageIndex = mPageIndex;
        this.extra = tmpExtra;
        this.sessionId = tmpSessionId;
        this.callback = tmpCallback;
        this.listener = readerDataHolder;
        this.requestConfig = tmpConfig;
    }

    @Override
    public void run() {
        // Exceptions and OutOfMemoryError are logged and swallowed, so the caller never sees a
        // failure.
        try {
            JSONObject response;
            // With useCache the stored filter-text JSON is used and url, method, pageIndex, extra
            // and sessionId are ignored.
            if (useCache) {
                PiratedNovelBridge.getInstance();
                response = PiratedNovelBridge.getFilterTextJson();
            } else {
                response =
                        PiratedNovelBridge.getInstance().fetchResponse(url, method, pageIndex, extra, sessionId);
            }
            if (response == null) {
                return;
            }
            // A callback name is required even on the record-saving path below; without it nothing
            // is delivered or stored.
            if (TextUtils.isEmpty(callback)) {
                return;
            }
            String jsoderr = new JSONObject().put("status", 0).put("message", "调起成功").put("data", response).toString();
            // For callback "cb" this gives cb({"status":0,"message":...,"data":{...}}).
            String callbackJsonp = callback + "(" + jsoderr + ")";
            PiratedNovelBridge instance = PiratedNovelBridge.getInstance();
            // With a service present the JSONP string goes to the listener; otherwise the response
            // is wrapped as a scheme result and answered to the scheme's caller.
            if (instance.getService() != null) {
                listener.setCurrentCid(callbackJsonp);
            } else {
                // Only fresh network responses are host-checked; when checkDifferentHost returns
                // true (the pirated page's site and the fetched url differ) the response is dropped.
                if (!useCache && NovelJsBridge2.checkDifferentHost(bridge, instance.getSourceUrl(), url)) {
                    return;
                }
                JSONObject jsonObject = SchemeUtils.wrapResult(response, 0);
                ResponseHelper.dispatchResult(listener.bookInfo, listener.shelfInfo, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            System.gc();
            error.printStackTrace();
        }
    }
}
