/*
 * Stops the shared banner countdown timer when the reader pauses or is destroyed.
 */
package ad.banner.loader;

import android.content.Context;

import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;
import app.reader.callback.ReaderListenerAdapter;

public class BannerLifecycleHandler extends ReaderListenerAdapter {

    /**
     * The host argument is not stored; all state comes from the CountDownManager singleton.
     */
    public BannerLifecycleHandler(BannerAdController host) {
    }

    @Override
    public void onPause(Context context) {
        CountDownManager manager = CountDownManager.getInstance();
        // Only an existing timer is cancelled and flagged paused; remainingSeconds keeps its last
        // tick value for a later resume.
        if (manager.timer != null) {
            manager.timer.cancel();
            manager.isPaused = true;
            NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("pause, leftTime =")
    .append(manager.remainingSeconds.get()).toString());
        }
    }

    @Override
    public void onDestroy(Context context) {
        CountDownManager manager = CountDownManager.getInstance();
        if (manager.timer != null) {
            manager.timer.cancel();
        }
    }
}
