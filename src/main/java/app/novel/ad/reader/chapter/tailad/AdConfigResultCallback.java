package app.novel.ad.reader.chapter.tailad;

import ad.fetch.AdRequestInfo;
import ad.fetch.NovelForceAdUtils;
import ad.fetch.ResultCallback;
import ad.response.AdConfig2;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.ad.BannerAdController;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * Hands a fetched ad config to its tail host on the main thread; a missing or invalid config
 * reports the failure and shows nothing.
 */
public class AdConfigResultCallback implements ResultCallback<AdConfig2> {
    public final AdHostTargetRunnable host;

    public AdConfigResultCallback(AdHostTargetRunnable host) {
        this.host = host;
    }

    @Override
    public void onResult(final AdConfig2 config) {
        if (config == null || !config.isValid()) {
            BannerAdController.queueDiscardEvent();
            NovelForceAdUtils.notifyAdShowState(3);
            return;
        }
        CursorCloser.post(new Runnable() {
            @Override
            public void run() {
                AdHostTargetRunnable.setAdConfig(host, config);
                AdRequestInfo info = AdHostTargetRunnable.getAdViewHolder(host);
                AdHostTargetRunnable.setAdHolder(host, NovelUtils.buildPairResult(config,
                        info != null ? info.placement : null, info != null ? info.source : null));
                AdHostTargetRunnable.refreshAdContent(host);
            }
        });
    }
}
