/*
 * Applies a fetched AdConfig2 to callback.owner. It stores the config, derives the ad slot from it
 * and the request's placement and source, caches the config under the view's ad key, and finally
 * binds the ad data. The config must be set first, because the slot building and caching read it
 * back through getAdConfig.
 */
package app.reader.ad;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.AdConfig2;
import app.novel.detail.NovelLog;

public class PageLoadTask implements Runnable {
    public final AdDataCallback callback;
    public final AdConfig2 adData;

    public PageLoadTask(AdDataCallback callback, AdConfig2 adData) {
        this.callback = callback;
        this.adData = adData;
    }

    @Override
    public void run() {
        ReaderInnerAdView.setAdConfig(callback.owner, adData);
        // Without request info, both placement and source are passed as null.
        ReaderInnerAdView.setAdSlot(callback.owner, NovelUtils.buildPairResult(ReaderInnerAdView.getAdConfig(callback.owner), ReaderInnerAdView.getRequestInfo(callback.owner) != null ? ReaderInnerAdView.getRequestInfo(callback.owner).placement : null, ReaderInnerAdView.getRequestInfo(callback.owner) != null ? ReaderInnerAdView.getRequestInfo(callback.owner).source : null));
        if (!TextUtils.isEmpty(ReaderInnerAdView.getAdKey(callback.owner))) {
            AdCache adCache = AdCache.getInstance();
            String adKey = ReaderInnerAdView.getAdKey(callback.owner);
            AdConfig2 adDataOf = ReaderInnerAdView.getAdConfig(callback.owner);
            ConcurrentHashMap<String, AdConfig2> cacheMap = adCache.cacheMap;
            // With a null cache map the config is not cached, yet the page id update and binding
            // still run.
            if (cacheMap != null) {
                cacheMap.put(adKey, adDataOf);
            }
            if (ReaderInnerAdView.isIllegal(callback.owner)) {
                // The assignment inside the log message is what sets curPageId, so dropping this
                // log line would also drop the update.
                NovelLog.logDebug("bannerals", "setCurPageId = " + (AdCache.getInstance().curPageId = ReaderInnerAdView.getAdKey(callback.owner)));
            }
        }
        // Binding runs even when the ad key is empty and nothing was cached.
        ReaderInnerAdView.bindAdData(callback.owner);
    }
}
