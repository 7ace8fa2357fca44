package app.reader.ad;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.core.reader.utils.common.NovelUtils;
import sdk.novel.reader.ad.model.ChapterTailAdData;
import app.novel.detail.NovelLog;

public class PageLoadTask implements Runnable {
    public final AdDataCallback callback;
    public final ChapterTailAdData adData;

    public PageLoadTask(AdDataCallback callback, ChapterTailAdData adData) {
        this.callback = callback;
        this.adData = adData;
    }

    @Override
    public void run() {
        // The slot on the next line is computed from the ad data stored here, so this assignment
        // has to come first.
        ReaderInnerAdView.setAdData(callback.owner, adData);
        ReaderInnerAdView.setAdSlot(callback.owner, NovelUtils.recordEventWithParams(ReaderInnerAdView.getAdDataOf(callback.owner), ReaderInnerAdView.getAdInfoOf(callback.owner) != null ? ReaderInnerAdView.getAdInfoOf(callback.owner).adId : null, ReaderInnerAdView.getAdInfoOf(callback.owner) != null ? ReaderInnerAdView.getAdInfoOf(callback.owner).adSource : null));
        if (!TextUtils.isEmpty(ReaderInnerAdView.getAdKey(callback.owner))) {
            AdCache adCache = AdCache.getInstance();
            String adKey = ReaderInnerAdView.getAdKey(callback.owner);
            ChapterTailAdData adDataOf = ReaderInnerAdView.getAdDataOf(callback.owner);
            ConcurrentHashMap<String, ChapterTailAdData> cacheMap = adCache.cacheMap;
            // If the cache map is null, the cache write is skipped and the rest of the step still
            // runs.
            if (cacheMap != null) {
                cacheMap.put(adKey, adDataOf);
            }
            // curPageId is assigned inside the log argument, so it changes whenever this branch
            // runs, whatever the log level.
            if (ReaderInnerAdView.isIllegal(callback.owner)) {
                NovelLog.logDebug("bannerals", "setCurPageId = " + (AdCache.getInstance().curPageId = ReaderInnerAdView.getAdKey(callback.owner)));
            }
        }
        // This runs even when the ad key is empty and nothing was cached.
        ReaderInnerAdView.onPageLoaded(callback.owner);
    }
}
