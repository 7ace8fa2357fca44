/*
 * Applies a loaded ad config to a tail ad holder. It stores the config, then builds the holder's
 * ad result from that config plus the view holder's placement and source. Next it caches the
 * config in the ResourceCacheRegistry under the holder's source tag, and last it refreshes the ad
 * content.
 */
package app.chapter.tailad;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.reader.ad.ResourceCacheRegistry;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;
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
		AdHostTargetRunnable.setAdConfig(callback.holder, adConfig);
		// The config is read back after setAdConfig, so the result is built from the stored value.
		// Placement and source are passed as null when there is no view holder yet.
		AdHostTargetRunnable.setAdHolder(callback.holder, NovelUtils.buildPairResult(AdHostTargetRunnable.getAdConfig(callback.holder), AdHostTargetRunnable.getAdViewHolder(callback.holder) != null ? AdHostTargetRunnable.getAdViewHolder(callback.holder).placement : null, AdHostTargetRunnable.getAdViewHolder(callback.holder) != null ? AdHostTargetRunnable.getAdViewHolder(callback.holder).source : null));
		// A null or empty source tag skips caching, and a tag seen before replaces the earlier
		// cached config.
		if (!TextUtils.isEmpty(AdHostTargetRunnable.getSourceTag(callback.holder))) {
			ResourceCacheRegistry registry = ResourceCacheRegistry.getInstance();
			String adText = AdHostTargetRunnable.getSourceTag(callback.holder);
			AdConfig2 adData = AdHostTargetRunnable.getAdConfig(callback.holder);
			ConcurrentHashMap<String, AdConfig2> cache = registry.entries;
			if (cache != null) {
				cache.put(adText, adData);
			}
		}
		// A failing refresh is only logged, so the stored config and cache entry remain in place.
		try {
			AdHostTargetRunnable.refreshAdContent(callback.holder);
		} catch (Exception e) {
			NovelLog.logException(e);
		}
	}
}
