/*
 * Drives the detail button view from an animation. Start turns the view's layout listener flag on.
 * Finish sets the pressed flag and turns the listener off, then 50 ms later runs
 * AdUrlClickListener, which asks the same view to update its layout.
 */
package app.ad.inner.widget.sub.action.callback.sub;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

import app.ui.widget.setting.preference.display.AnimationCallback;

public class AdDispatcher implements AnimationCallback {
    public final NovelAdVvBottomDetailBtnView view;

    public AdDispatcher(NovelAdVvBottomDetailBtnView src) {
        this.view = src;
    }

    @Override
    public void onStart() {
        NovelAdVvBottomDetailBtnView.setLayoutListener(view, true);
    }

    @Override
    public void onFinish() {
        NovelAdVvBottomDetailBtnView.setPressedFlag(view, true);
        NovelAdVvBottomDetailBtnView.updateLayoutListener(view, false);

        // The no-argument Handler binds to the calling thread's Looper, so onFinish must run on a
        // thread that has one; otherwise the constructor throws.
        Handler mHandler = new Handler();

        // Trigger the detail click after a short delay
        long mDelay = 50l;
        mHandler.postDelayed(new AdUrlClickListener(this), mDelay);
    }
}
