/*
 * Runnable that starts the banner countdown: a zero delay forces an immediate refresh, a running
 * countdown is left alone, and otherwise any old timer is cancelled and replaced by a
 * BannerCountDownTimer ticking each second.
 */
package ad.banner.loader;

import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class BannerCountDownStarter implements Runnable {

    public final CountDownManager manager;
    public final long delaySeconds;

    public BannerCountDownStarter(CountDownManager manager, long delaySeconds) {
        this.manager = manager;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        if (delaySeconds == 0) {
            BannerAdController.getInstance().updateBannerView(true); // 强制刷新广告
            return;
        }

        // A null counter or one at zero counts as idle; any nonzero value means a countdown is in
        // progress.
        if (manager.remainingSeconds != null && manager.remainingSeconds.get() != 0) {
            NovelLog.logDebug("bannerCountDown", "count down ing，return ");
            return;
        }

        if (manager.timer != null) {
            manager.timer.cancel();
        }
        NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("<——count downStart ＝ ").append(delaySeconds).toString());

        // Seconds become milliseconds here, so a delay of 5 runs a 5000 ms timer.
        manager.timer = new BannerCountDownTimer(this, delaySeconds * 1000, 1000).start();
    }

}
