/*
 * Applies the theme named by the owning PostToMainTask's cacheId, then brings dependent state into
 * line. This covers line spacing, the launcher's night mode, the banner, canvas and chapter-tail
 * ads, the book tail view, voice clearing, the background notifier and the navigation bar color,
 * and it finishes with a page refresh. Only "defaultDark" counts as dark; any other id is treated
 * as light. It reads the task's owner and cacheId and acts on several app-wide singletons.
 */
package app.reader.control;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import ad.inside.view.BannerAdController;
import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import ad.inside.view.ReaderBackgroundNotifier;
import ad.inside.view.TailAdShowRunner;
import app.reader.menu.ReaderHelper;
import app.reader.tail.BookTailView;
import app.reader.tail.ReaderLog;
import app.reader.book.util.ThreadUtils;
import app.novel.config.SdkProvider;

/**
 * 阅读器主题切换后刷新相关视图的任务
 */
public class ReaderThemeRunnable implements Runnable {
    public final PostToMainTask postTask;
    
    public ReaderThemeRunnable(PostToMainTask outer) {
        postTask = outer;
    }
    
    @Override
    public void run() {
        postTask.owner.setReaderTheme(postTask.cacheId);

        ReaderManager manager = ReaderManager.getInstance(postTask.owner.appContext);
        // Spacing is reset only while a nonzero spacing is set: 1 for defaultDark, 2 for any other
        // theme.
        if (manager.lineSpacing != 0) {
            int spacing;
            if ("defaultDark".equals(postTask.cacheId)) {
                spacing = 1;
            } else {
                spacing = 2;
            }

            manager.setLineSpacing(spacing);
        }

        ReaderViewBridge bridge = ReaderManager.getInstance(postTask.owner.appContext).readerLauncher;
        if (bridge != null) {
            bridge.setNightMode("defaultDark".equals(postTask.cacheId));
            bridge.onNightModeChanged("defaultDark".equals(postTask.cacheId));
        }

        // A visible banner is readied, shown and given a refresh here. The canvas branch below
        // checks the same flag so that it does not post a second refresh.
        if (BannerAdController.getInstance().isBannerVisible()) {
            BannerAdController.getInstance().ensureBannerReady();
            ReaderLog.debugWithTag("adinside", "updateReaderTheme = showAdView()");
            BannerAdController.getInstance().runOnReaderThread();
            BannerAdController.getInstance().postRefresh();
        }

        // While the canvas ad is not shown as its live view (view state other than 0) the ad is
        // only reset. Otherwise the banner is refreshed unless that already happened above, and
        // the ad's bitmap is drawn again after 500 ms.
        if (CanvasAdController.getInstance().viewState != 0) {
            CanvasAdController.getInstance().resetAd(false);
        } else {
            if (!BannerAdController.getInstance().isBannerVisible()) {
                BannerAdController.getInstance().postRefresh();
            }

            CanvasAdController canvasAd = CanvasAdController.getInstance();
            View adView = canvasAd.adView;
            if (adView != null) {
                adView.postDelayed(new TailAdShowRunner(canvasAd), 500);
            }
        }

        // The tail ad load and the tail view layout refresh are scheduled with 500 ms and 0 ms
        // delays. Voice clearing and the background notice are posted to the main thread.
        ChapterTailAd.getInstance().scheduleTailLoad(500);
        BookTailView.getInstance().updateThemeColors("defaultDark".equals(postTask.cacheId));
        BookTailView.getInstance().postLayoutRefresh(0);
        ThreadUtils.postToMain(new ClearVoiceRunnable(postTask));
        (new Handler(Looper.getMainLooper())).post(new ReaderBackgroundNotifier());
        Activity activity = ReaderHelper.getFBReader();
        if (activity != null) {
            Window window = activity.getWindow();
            // The bar color follows SdkProvider's night-mode flag rather than the cacheId. It is
            // set only on API 21 and above, where Window.setNavigationBarColor exists.
            if (Build.VERSION.SDK_INT >= 21) {
                int color;
                if (SdkProvider.isNightMode()) {
                    color = -16777216;
                } else {
                    color = -1;
                }

                window.setNavigationBarColor(color);
            }
        }

        postTask.owner.refreshPage();
    }
}
