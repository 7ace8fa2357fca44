/*
 * Pauses ads on the mask layer's bottom view when the layer reports one. When the bottom view
 * lookup returns null, it does nothing.
 */
package app.ad.inner.widget.sub.action.callback.sub.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class AdViewRunnable implements Runnable {
    public final NovelAdVvMaskLayerViewLarge maskLayer;

    public AdViewRunnable(NovelAdVvMaskLayerViewLarge src) {
        this.maskLayer = src;
    }

    @Override
    public void run() {
        if (NovelAdVvMaskLayerViewLarge.getBottomView(maskLayer) != null) {
            NovelAdVvMaskLayerViewLarge.getBottomView(maskLayer).pauseAds();
        }
    }

}
