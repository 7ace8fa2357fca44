/*
 * Tracks the download button's animation. Start marks a download as running. Finish marks the
 * style dirty and running false, then 50 ms later AdTargetImpl calls the view's refreshTheme.
 */
package app.ad.inner.widget.sub.action.callback.sub;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

import app.ui.widget.setting.preference.display.AnimationCallback;

public class AdViewRunnable implements AnimationCallback {
    public final NovelAdVvBottomDownloadBtnView view;

    public AdViewRunnable(NovelAdVvBottomDownloadBtnView src) {
        this.view = src;
    }

    @Override
    public void onFinish() {
        // This flag is set before the delayed refreshTheme is posted, so it is already true when
        // that call runs.
        view.isStyleDirty = true;
        view.setDownloadRunning(false);

        Handler mHandler = new Handler();
        long mDelay = 50L;
        mHandler.postDelayed(new AdTargetImpl(this), mDelay);
    }

    @Override
    public void onStart() {
        view.setDownloadRunning(true);
    }

}
