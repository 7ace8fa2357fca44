/*
 * Animation callback for a download button. onStart sets isAnimating, clears isAnimationEnded and
 * posts DownloadBtnDelayTask 50 ms later. onFinish sets only isAnimationEnded.
 */
package app.novel.ad.inner.widget.view.btn.common;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

import app.ui.widget.setting.preference.display.AnimationCallback;

/**
 * Does the same as DetailBtnHolder for a download button (its isAnimating and isAnimationEnded
 * flags).
 */
public class DownloadBtnHolder implements AnimationCallback {
    public final NovelAdInnerDownloadBtnView view;

    public DownloadBtnHolder(NovelAdInnerDownloadBtnView  view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        this.view.isAnimating = true;
        this.view.isAnimationEnded = false;
        // new Handler() binds to the calling thread's Looper, so onStart must run on a thread that
        // has one.
        new Handler().postDelayed(new DownloadBtnDelayTask(this), 50);
    }

    @Override
    public void onFinish() {
        // isAnimating is left true here.
        this.view.isAnimationEnded = true;
    }
}
