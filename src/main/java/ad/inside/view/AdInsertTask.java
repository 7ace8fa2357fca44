/*
 * Rebuilds the controller's ad view and asks the reader's ad callback to load an interstitial into
 * it. The task first recycles the controller's current adView, then stores a new view from the
 * bridge in adController.adView. It fills a NovelInfo with the book, chapter, read time, night
 * mode and extra flags. Last, it refreshes the controller's bitmap. The task reads and writes the
 * controller's shared adView field, so the recycle step has to come before the new view replaces
 * it.
 */
package ad.inside.view;

import android.view.ViewGroup;

import ad.fetch.NovelForceAdUtils;
import app.browser.kernel.ReaderUtils;
import app.novel.config.SdkProvider;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;

import com.baidu.searchbox.reader.ad.ReaderAdCallback;
import com.baidu.searchbox.reader.ad.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

/**
 * Ad insert task runnable
 */

public class AdInsertTask implements Runnable {

    public final CanvasAdController adController;
    public final ReaderViewBridge bridge;
    public final PageData pageData;
    public final boolean preAd;

    public AdInsertTask(CanvasAdController adController, ReaderViewBridge bridge, PageData pageData, boolean flag) {
        this.adController = adController;
        this.bridge = bridge;
        this.pageData = pageData;
        preAd = flag;
    }

    public void run() {
        // With no bridge or no page the task returns at once, so the old view is neither recycled
        // nor replaced and the bitmap is not refreshed.
        if (bridge == null || pageData == null)
            return;
        // Recycling must happen before adView is overwritten below, or the controller loses its
        // only reference to the old view.
        adController.recycleViews(adController.adView);
        boolean flag;
        if (!preAd) {
            flag = true;
        } else {
            flag = false;
        }

        // The bridge may return null, which is why each later use of adView is guarded.
        adController.adView = bridge.createAdView("get_ad_view", null, "");
        ReaderAdCallback readerinstance = ReaderUtils.adCallback;
        BookInfo bookInfo = ReaderHelper.getReaderView();
        // Without an ad callback or an open book, no request is made: the new view stays empty and
        // only the bitmap refresh runs.
        if (readerinstance != null && bookInfo != null) {
            NovelInfo NovelInfo = new NovelInfo();
            NovelInfo.setNovelName(bookInfo.novelName);
            NovelInfo.setChapterName(bookInfo.chapterName);
            NovelInfo.setNovelId(bookInfo.novelId);
            NovelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
            // flag1 is true only for a pre-ad task while AdShowGuard.isVisibleNow; the same value
            // goes to the view tag and "isShowFeed". Night mode follows the reader's theme.
            boolean flag1 = AdShowGuard.isVisibleNow && !flag;
            NovelInfo.setNightMode(SdkProvider.isNightMode());
            if (adController.adView != null)
                adController.adView.setTag(R.id.reader_pre_ad_tag, flag1);
            java.util.Map map = ReaderHelper.getExtraParams();
            // This stores the text "true" or "false", for example "true" when a pre-ad is built
            // while the guard reports visible.
            map.put("isShowFeed", (new StringBuilder()).append("").append(flag1).toString());
            String extra;
            // A feed-style pre-ad never carries a reward video, so the value is forced to "false";
            // otherwise RewardVideoManager decides.
            if (!flag1)
                extra = StringUtils2.newBuilder("").append(RewardVideoManager.getInstance().shouldShowRewardVideo()).toString() ;
            else
                extra = "false";
            map.put("isShowRVAd", extra);
            NovelInfo.setExtInfo(map);
            // Old children are cleared before the callback fills the group, so ads do not stack up
            // in the reused container.
            if (adController.adView != null && (adController.adView instanceof ViewGroup)) {
                ((ViewGroup) adController.adView).removeAllViews();
                boolean allowed = true;
                AdStateListener stateListener = adController.stateListener;
                // With no state listener the request always goes ahead. With one, the page url, or
                // an empty string when it is null, must pass NovelForceAdUtils.isUrlAllowed.
                if (stateListener != null) {
                    String url = java.util.Objects.toString(pageData.url, "");
                    // the listener is expected to be the reader manager's implementation
                    NovelCoreReaderManagerCallbackImpl.AdStateListenerImpl listenerImpl = (NovelCoreReaderManagerCallbackImpl.AdStateListenerImpl) stateListener;
                    allowed = NovelForceAdUtils.isUrlAllowed(url);
                }
                if (allowed)
                    readerinstance.onRequestInterstitialAdView((ViewGroup) adController.adView, NovelInfo);
            }
        }
        adController.refreshBitmap();
    }
}
