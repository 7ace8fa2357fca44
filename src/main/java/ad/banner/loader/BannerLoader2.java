/*
 * Handles banner load results for a BannerAdController. A loaded AdItem goes to a BannerLoadTask
 * run through CursorCloser.execute. When no banner arrives, it schedules a five-second countdown
 * retry and detaches the reader's view.
 */
package ad.banner.loader;

import android.view.View;

import ad.banner.AdItem;
import ad.banner.BannerCallback;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;
import app.reader.ReaderManager;

public class BannerLoader2 implements BannerCallback {
    public final BannerAdController host;

    public BannerLoader2(BannerAdController host) {
        this.host = host;
    }

    @Override
    public void onBannerLoaded(AdItem adItem) {
        CursorCloser.execute(new BannerLoadTask(this, adItem));
    }

    @Override
    public void onNoBanner() {
        // The retry is scheduled before the log and detach calls, so the countdown starts even if
        // detachView later throws.
        CountDownManager.getInstance().scheduleCountDown(5);
        NovelLog.logDebug("bannerCountDown", "load data fail retry after 5s:");
        ReaderManager.getInstance(UbcUtils.getAppContext()).detachView((View) null, "");
    }
}
