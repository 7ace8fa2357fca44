/*
 * Countdown started by BannerCountDownStarter that writes the remaining whole seconds into the
 * manager's shared counter on every tick and refreshes the banner once time is up.
 */
package ad.banner.loader;

import android.os.CountDownTimer;

import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

/** @noinspection SpellCheckingInspection*/
public class BannerCountDownTimer extends CountDownTimer {

    public final BannerCountDownStarter starter;

    public BannerCountDownTimer(BannerCountDownStarter registry, long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
        this.starter = registry;
    }

    @Override
    public void onTick(long msLeft) {
        // Anything under one second counts as zero, so a tick at 900 ms stores 0 and triggers the
        // refresh immediately instead of waiting for onFinish.
        if (msLeft < 1000) {
            msLeft = 0;
        }
        starter.manager.remainingSeconds.set(msLeft / 1000);
        if (msLeft == 0) {
            BannerAdController.getInstance().updateBannerView(true);
            NovelLog.logDebug("bannerCountDown", "count down end, update ad ——>");
        }
        NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("count downStart，left：")
    .append(starter.manager.remainingSeconds.get()).toString());
    }

    @Override
    public void onFinish() {
        starter.manager.remainingSeconds.set(0);
        BannerAdController.getInstance().updateBannerView(true);
    }
}
