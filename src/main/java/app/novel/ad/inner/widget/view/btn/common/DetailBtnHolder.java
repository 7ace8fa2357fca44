package app.novel.ad.inner.widget.view.btn.common;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

import app.ui.widget.setting.preference.display.AnimationCallback;

/**
 * Animation callback for a detail button. It marks the button as animating on start and queues a
 * task that shows the look of its state (updateLayout) 50 ms later.
 */
public class DetailBtnHolder implements AnimationCallback {
    public final NovelAdInnerDetailBtnView view;

    public DetailBtnHolder(NovelAdInnerDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        this.view.layoutListener = true;
        this.view.pressedFlag = false;
        // Show the look of the button's state shortly afterwards (updateLayout)
        new Handler().postDelayed(new DetailBtnDelayTask(this), 50);
    }

    @Override
    public void onFinish() {
        // Only the ended flag (pressedFlag) is set here. layoutListener is left as it is.
        this.view.pressedFlag = true;
    }
}
