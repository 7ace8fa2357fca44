package app.chapter.tailad;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.reader.AdManagerHolder.ResourceCacheRegistry;
import ad.response.AdConfig2;
import app.novel.detail.NovelLog;

public class AdLoadTask implements Runnable {

	public final TailAdLoadCallback callback;
	public final AdConfig2 adConfig;

	public AdLoadTask(TailAdLoadCallback callback, AdConfig2 adConfig) {
		this.callback = callback;
		this.adConfig = adConfig;
	}

	@Override
	public void run() {
		// Stored first because the next line reads it back through getAdData.
		ChapterTailAd.setAdData(callback.holder, adConfig);
		// Without a root view, state and tag are passed as null.
		ChapterTailAd.setAdHolder(callback.holder, NovelUtils.recordEventWithParams(ChapterTailAd.getAdData(callback.holder), ChapterTailAd.getAdRootView(callback.holder) != null ? ChapterTailAd.getAdRootView(callback.holder).adState : null, ChapterTailAd.getAdRootView(callback.holder) != null ? ChapterTailAd.getAdRootView(callback.holder).eventTag : null));
		// Ad text is the cache key; null or empty text skips caching.
		if (!TextUtils.isEmpty(ChapterTailAd.getAdText(callback.holder))) {
			ResourceCacheRegistry registry = ResourceCacheRegistry.getInstance();
			String adText = ChapterTailAd.getAdText(callback.holder);
			AdConfig2 adData = ChapterTailAd.getAdData(callback.holder);
			ConcurrentHashMap<String, AdConfig2> cache = registry.cache;
			if (cache != null) {
				cache.put(adText, adData);
			}
		}
		// Load exceptions are only logged, so they never escape run().
		try {
			ChapterTailAd.loadAd(callback.holder);
		} catch (Exception e) {
			NovelLog.logException(e);
		}
	}
}
