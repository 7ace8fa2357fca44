/*
 * Click listener for the large video card that sends every click to the dispatcher's button
 * handler, so the click opens the detail url with the BUTTON position.
 */
package app.ad.inner.widget.sub.action.callback.view.large;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.ad.inner.widget.sub.action.callback.binding.AdDispatcher;

public class AdTargetImpl implements View.OnClickListener {
    public final AdDispatcher dispatcher;

    public AdTargetImpl(NovelAdVvCardViewLarge view, AdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onClick(View v) {
        // A null dispatcher makes the click do nothing.
        if (dispatcher != null) {
            dispatcher.clickButton();
        }
    }
}
