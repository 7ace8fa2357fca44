package ad.banner.loader;

import ad.banner.AdItem;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;
import app.reader.ReaderManager;

/** @noinspection SpellCheckingInspection*/
public class BannerLoadTask implements Runnable {

    public final BannerLoader2 loader;
    public final AdItem item;

    public BannerLoadTask(BannerLoader2 loader, AdItem item) {
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            loader.host.adData = item;
            // Reset before setupAd so a flag left by a previous item is not read below.
            loader.host.downloadDone = false;
            loader.host.setupAd(loader.host.adData);

            // Content falls back to an empty string when no ad is set.
            ReaderManager.getInstance(UbcUtils.getAppContext()).detachView(
    loader.host.adView,
    loader.host.adData != null ? loader.host.adData.content : ""
);

            if (loader.host.adData != null) {
                // Uses appendAdTime after a finished download, maxIntervalMillis for items titled
                // "ad", and otherwise bannerTime.
                long duration = loader.host.downloadDone ? loader.host.adData.appendAdTime :
        "ad".equals(loader.host.adData.title)
                ? loader.host.adData.maxIntervalMillis
                : loader.host.adData.bannerTime;
                CountDownManager.getInstance().scheduleCountDown(duration);
            }
        } catch (Exception e) {
            // Failures are only logged, and a failure before scheduling starts no countdown.
            NovelLog.logException(e);
        }
    }
}
