/*
 * Reports the current reader background to the ad callback. It reads the night-mode flag, the
 * background colour from the app context and the views of the canvas and banner controllers. It
 * calls onReaderBackgroundChanged only when a callback is registered.
 */
package ad.inside.view;

import android.view.View;
import android.view.ViewGroup;

import app.browser.kernel.ReaderUtils;
import app.reader.menu.ReaderHelper;
import app.novel.config.SdkProvider;
import app.ad.inner.union.stats.UbcUtils;
import com.baidu.searchbox.reader.ad.ReaderAdCallback;

/**
 * 通知 Reader 背景变化：传入画布广告和横幅广告的容器以及背景色。
 */
public final class ReaderBackgroundNotifier implements Runnable {
    @Override
    public void run() {
        boolean readerFlag = SdkProvider.isNightMode();
        View canvasView = CanvasAdController.getInstance().adView;
        View bannerView = BannerAdController.getInstance().adView;
        int bgColor = ReaderHelper.getReaderBackgroundColor(UbcUtils.getAppContext());
        ReaderAdCallback callback = ReaderUtils.adCallback;
        if (callback != null) {
            // An ad view that is null or is not a ViewGroup is passed as null rather than cast.
            ViewGroup canvasGroup = (canvasView instanceof ViewGroup) ? (ViewGroup) canvasView : null;
            ViewGroup bannerGroup = (bannerView instanceof ViewGroup) ? (ViewGroup) bannerView : null;
            callback.onReaderBackgroundChanged(canvasGroup, bannerGroup, bgColor, readerFlag);
        }
    }
}
