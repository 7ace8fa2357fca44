/*
 * Starts novel and catalog ad requests and reports failed ones. Each request builds a ClientBridge
 * task, attaches a callback that holds this manager, and executes it. The callbacks call back into
 * reportFailure, which sends an empty result to the caller and logs a fail event. One shared
 * instance is handed out by getInstance.
 */
package app.novel.ad.video;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import app.core.novel.feature.task.base.NovelBaseTask;
import ad.fetch.NovelForceAdUtils;
import app.anim.layer.AdViewFactory;

public class AdDataManager {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    public static AdDataManager instance;

    /**
     * The callback is wrapped in an AdRequestCallback, which holds this manager as well as the
     * caller's callback.
     */
    public void requestNovelAd(int mChapterPrice, long currentTime, String from, String mInvokeFrom, VideoCallback<AdCallback> callback) {
        NovelBaseTask task = new ClientBridge(mChapterPrice, currentTime, from, mInvokeFrom);
        task.callback = new AdRequestCallback(this, callback);
        task.execute();
    }

    /**
     * The payload starts from the report payload for the catalog update time, then is patched with
     * the price, the from-action and the invoke source. It is then sent through a ClientBridge
     * task whose AdDataCallback reuses preRequest as its useCache flag.
     */
    public void requestCatalogAd(final VideoCallback<AdInfo> callback, int catalogChapterPrice, String catalogFrom, String mCatalogInvokeFrom, final boolean preRequest) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(NovelForceAdUtils.buildReportPayload(NovelUtils.getCatalogUpdateTime() + ""));
            // A negative price leaves chapter_price out, so 0 is sent but -1 is not.
            if (catalogChapterPrice >= 0) {
                jsonObject.optJSONObject("novel").put("chapter_price", catalogChapterPrice);
            }
            if (!TextUtils.isEmpty(catalogFrom)) {
                jsonObject.optJSONObject("novel").put("fromaction", catalogFrom);
            }
            if (!TextUtils.isEmpty(mCatalogInvokeFrom)) {
                jsonObject.put("from", mCatalogInvokeFrom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelBaseTask adViewRunnable = new ClientBridge(jsonObject == null ? NovelForceAdUtils.buildReportPayload(NovelUtils.getCatalogUpdateTime() + "") :
                jsonObject.toString(), preRequest);
        adViewRunnable.callback = new AdDataCallback(this, callback, preRequest);
        adViewRunnable.execute();
    }

    /**
     * Checks for null under the class lock, so only one instance is ever built, even with
     * concurrent first calls.
     */
    public static synchronized AdDataManager getInstance() {
        if (instance == null) {
            synchronized(AdDataManager.class) {
                if (instance == null) {
                    instance = new AdDataManager();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * A null callback still gets the fail event logged; a non-null one receives an empty string as
     * its result.
     */
    public final void reportFailure(VideoCallback<AdInfo> callback) {
        if (callback != null) {
            callback.onResult("");
        }
        AdViewFactory.logEvent("819", "click", "qiandao", "encouragead", "novel", "fail", null);
    }
}
