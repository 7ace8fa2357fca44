/*
 * Counts down for a BannerCountDown, copying the whole seconds left into its remainingSeconds on
 * each tick and asking BannerAdManager to show the banner when time runs out.
 */
package ad.banner;

import android.os.CountDownTimer;

import app.novel.detail.NovelLog;

public class BannerTimer extends CountDownTimer {
    public final BannerCountDown owner;

    public BannerTimer(BannerCountDown bannerCountDown, long l, long l2) {
        super(l, l2);
        owner = bannerCountDown;
    }

    @Override
    public void onFinish() {
        BannerAdManager.getInstance().showBanner(true);
    }

    @Override
    public void onTick(long l) {
        owner.remainingSeconds.set(l / 1000);
        NovelLog.logDebug("bannerCountDown", "resume count down\uff0cleft\uff1a" + owner.remainingSeconds.get());
    }
}
