/*
 * Runs 50 ms after AdDispatcher.onFinish and tells the detail button view, read through the
 * dispatcher, to update its layout.
 */
package app.ad.inner.widget.sub.action.callback.sub;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

public class AdUrlClickListener implements Runnable {
    public final AdDispatcher dispatcher;

    public AdUrlClickListener(AdDispatcher src) {
        this.dispatcher = src;
    }

    @Override
    public void run() {
        NovelAdVvBottomDetailBtnView.callUpdateLayout(dispatcher.view);
    }

}
