/*
 * Relays an ad-source response back through ResponseHelper.dispatchResult as a JSON result that
 * wraps the raw response under "adResponse", passing status 0 to SchemeUtils.wrapResult.
 * onAdJsonResponse receives the response as a string. onAdResponse receives an AdInfo and, when
 * adType is 1 or 2, also reports a card show and a "show" event before dispatching.
 */
package app.novel.detail;

import org.json.JSONException;
import org.json.JSONObject;

import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import app.novel.ad.video.AdInfo;
import app.novel.ad.video.VideoCallback;
import app.core.scheme.dispatch.util.SchemeUtils;
import lib.ad.inner.widget.source.contract.ResponseHelper;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class AdLoader implements VideoCallback {

    public final int adType;

    public final SourceContract readerInfo;

    public final SourcePayload adConfig;

    public AdLoader(NovelJsBridge2 jsBridge, int adType, SourceContract readerInfo, SourcePayload adConfig) {
        this.adType = adType;
        this.readerInfo = readerInfo;
        this.adConfig = adConfig;
    }

    @Override
    public void onAdJsonResponse(String str) {
        // If building the JSON throws, statMcpEvent stays null and dispatchResult still runs with
        // null, so the caller is still called back.
        JSONObject statMcpEvent = null;
        try {
            statMcpEvent = SchemeUtils.wrapResult(new JSONObject().put("adResponse", str), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResponseHelper.dispatchResult(readerInfo, adConfig, statMcpEvent);
    }


    @Override
    public void onAdResponse(Object response) {
        // The cast expects an AdInfo; any other object throws ClassCastException before anything
        // is dispatched.
        AdInfo adInfo = (AdInfo) response;
        JSONObject statMcpEvent = null;
        try {
            statMcpEvent = SchemeUtils.wrapResult(new JSONObject().put("adResponse", adInfo.adResponse), 0);
            // Only adType 1 or 2 reports stats; other values skip reporting but still dispatch.
            // The reports sit after the put inside the try, so a JSONException there skips them.
            if (adType == 1) {
                StatsReporter.reportCardShow(PageType.ENTRANCE, null);
                CursorCloser.reportEvent(AdViewFactory.getSourceTag(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            } else if (adType == 2) {
                StatsReporter.reportCardShow(PageType.ENTRANCE, null);

                CursorCloser.reportEvent(AdViewFactory.getSourceTag(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResponseHelper.dispatchResult(readerInfo, adConfig, statMcpEvent);
    }
}
