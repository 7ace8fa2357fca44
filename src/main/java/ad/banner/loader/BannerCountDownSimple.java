/*
 * Countdown timer that mirrors its remaining whole seconds into the owning CountDownManager and
 * forces a banner refresh when time runs out.
 */
package ad.banner.loader;

import android.os.CountDownTimer;

import app.novel.detail.NovelLog;

/** @noinspection SpellCheckingInspection*/
public class BannerCountDownSimple extends CountDownTimer {

    public final CountDownManager owner;

    public BannerCountDownSimple(CountDownManager manager, long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
        this.owner = manager;
    }

    @Override
    public void onTick(long msLeft) {
        // Integer division floors, so a tick with 2500 ms left stores 2.
        owner.remainingSeconds.set(msLeft / 1000);
        NovelLog.logDebug("bannerCountDown", "resume count down，left：" + owner.remainingSeconds.get());
    }

    @Override
    public void onFinish() {
        owner.remainingSeconds.set(0);
        BannerAdController.getInstance().updateBannerView(true);
    }

}
