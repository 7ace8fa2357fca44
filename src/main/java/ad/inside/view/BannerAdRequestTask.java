/*
 * Requests a banner ad from the reader ad callback. It copies the current book, chapter, reading
 * time and extra parameters into a NovelInfo and prepares the banner controller's container. Both
 * are passed to onRequestBannerAdView unless NovelForceAdUtils rejects the current chapter key.
 * Nothing happens when either the callback or the book info is missing.
 */
package ad.inside.view;

import android.view.ViewGroup;

import app.browser.kernel.ReaderUtils;
import ad.fetch.NovelForceAdUtils;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import app.provider.util.StringUtils2;
import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import app.reader.model.PageInfo;

/**
 * 组装 NovelInfo 并调用 onRequestBannerAdView 请求横幅广告。
 */
public class BannerAdRequestTask implements Runnable {

    public final BannerAdController bannerController;

    public BannerAdRequestTask(BannerAdController controller) {
        this.bannerController = controller;
    }

    @Override
    public void run() {
        ReaderAdCallback adCallback = ReaderUtils.adCallback;
        BookInfo bookInfo = ReaderHelper.getReaderView();
        if (adCallback == null || bookInfo == null) return;

        NovelInfo novelInfo = new NovelInfo();
        novelInfo.setNovelName(bookInfo.novelName);
        novelInfo.setChapterName(bookInfo.chapterName);
        novelInfo.setNovelId(bookInfo.novelId);
        novelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
        novelInfo.setExtInfo(ReaderHelper.getExtraParams());

        ViewGroup container = bannerController.prepareAdContainer(bannerController.adView);
        AdStateListener stateListener = CanvasAdController.getInstance().stateListener;
        // The default is true, so the request goes ahead when the state listener or the catalog is
        // missing; the chapter key is checked only when both are present.
        boolean urlAllowed = true;
        PageInfo catalog = ReaderHelper.getCatalogCache();
        if (stateListener != null && catalog != null) {
            // A null chapter key becomes the empty string before isUrlAllowed is called.
            String url = java.util.Objects.toString(catalog.getChapterKey(), "");
            NovelCoreReaderManagerCallbackImpl.AdStateListenerImpl listenerImpl =
                    (NovelCoreReaderManagerCallbackImpl.AdStateListenerImpl) stateListener;
            urlAllowed = NovelForceAdUtils.isUrlAllowed(url);
        }
        if (urlAllowed) {
            adCallback.onRequestBannerAdView(container, novelInfo);
        }
    }
}
