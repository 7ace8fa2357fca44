/*
 * Bridges the reader's ad callbacks to URL opening and stats logging. Display logs a show event
 * and tracks the view, video pause and completion log a player event, and each click opens a URL
 * and logs the click. Most fields used here, such as videoUrl, detailUrl, fallbackUrl, docId and
 * downloadUrl, are inherited from AdTarget.
 */
package app.ad.feed;

import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.sub.action.handlers.ReaderSettings;
import app.anim.layer.AdViewFactory;
import app.novel.reader.NovelAdHelper;
import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.AppCard;
import app.reader.ReaderManager;
import app.stats.report.AdPageInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

public class AdTargetImpl extends AdTarget {
    public AdTargetImpl(boolean isVideoAd, boolean autoPlay, AppCard mCard,
                                    String cachedPath, List<String> clickUrls, List<String> trackingUrls) {
        // The final superclass argument is always passed as null.
        super(isVideoAd,autoPlay,mCard,cachedPath,clickUrls,trackingUrls,null);
    }

    public boolean hasReported = false;
    public long startTime = 0;

    @Override
    public void onShow() {
        // Records the moment the ad was displayed.
        startTime = System.currentTimeMillis();
        CursorCloser.logEvent(AdViewFactory.getSourceTag(isVideoAd), "show", "afd", AdViewFactory.getImageSize(isVideoAd, autoPlay), null, cachedPath, AdViewFactory.mapShelfType(cachedPath));
        // The flag is true only when the reader's pageTurnMode equals 2; it is then logged as "0",
        // otherwise as "1".
        boolean canClick = ReaderManager.getInstance(UbcUtils.getAppContext()).pageTurnMode == 2;
        NovelAdHelper.logAdParams(AdPageInfo.SHOW, PageType.NOVELDETAIL, AdPosition.VIDEO, downloadUrl, canClick ? "0" : "1", "", null, "0");

        // The document id is reported only for autoplay ads.
        if (autoPlay) {
            StatsReporter.reportDocId(docId);
        }
        AdViewFactory.trackView(adContext, ubcContext);
    }

    @Override
    public void onVideoPause(NovelBaseVideoPlayer nbPlayer) {
        reportVideoEvent(nbPlayer, AdPageInfo.VIDEO_PAUSE);
    }

    @Override
    public void onVideoCompleted(NovelBaseVideoPlayer nbPlayer) {
        reportVideoEvent(nbPlayer, AdPageInfo.VIDEO_COMPLETED);
    }
    public final void reportVideoEvent(NovelBaseVideoPlayer nbPlayer, AdPageInfo adPageInfo) {
        // A player state of 1 is logged as "0"; any other state is logged as "1".
        String isVisible = (nbPlayer.getPlayerState() == 1) ? "0" : "1";
        PageType pageType = PageType.NOVELDETAIL;
        AdPosition adPosition = AdPosition.VIDEO;

        nbPlayer.getPlayerCore();
        String duration = 0 + "";
        nbPlayer.getPlayerCore();
        String state = String.valueOf(0);

        NovelAdHelper.logAdParams(adPageInfo, pageType, adPosition, null, isVisible, duration, state, "0");
    }

    @Override
    public void onHotAreaClick() {
        openDetailUrl("addetailurl",AdPosition.HOT_AREA);
    }

    @Override
    public void onTitleClick() {
        // Prefers videoUrl over detailUrl. If both are empty, it returns before anything is opened
        // or logged.
        String open_url;
        if (!TextUtils.isEmpty(videoUrl)) {
            open_url = videoUrl;
        } else if (!TextUtils.isEmpty(detailUrl)) {
            open_url = detailUrl;
        } else {
            return;
        }
        NovelUtils.openUrl(open_url);
        reportText("adurl");
        NovelAdHelper.handleAdClick(PageType.NOVELDETAIL, AdPosition.TITLE, downloadUrl, autoPlay, this.trackingUrls);
        // The stored position is set to BUTTON after every title click, whatever area was clicked.
        ReaderSettings.setPosition(AdPosition.BUTTON);
    }

    @Override
    public void onVideoClick() {
        // Unlike the title click, this path uses only detailUrl and ignores videoUrl.
        if (!TextUtils.isEmpty(detailUrl)) {
            NovelUtils.openUrl(detailUrl);
            reportText("adurl");
            NovelAdHelper.handleAdClick(PageType.NOVELDETAIL, AdPosition.VIDEO ,downloadUrl, autoPlay, this.trackingUrls);
            ReaderSettings.setPosition(AdPosition.BUTTON);
        }
    }

    @Override
    public void onSubTitleClick() {
        openDetailUrl("addetailurl",AdPosition.SUB_TITLE);
    }

    @Override
    public void onButtonClick() {
        openDetailUrl("addetailurl",AdPosition.BUTTON);
    }

    @Override
    public void checkPrivacyAgreed() {
        // Reuses the detail-opening path but logs the USERNAME position.
        openDetailUrl("addetailurl",AdPosition.USERNAME);
    }

    /**
     * This is shared by the hot area, subtitle, button and username handlers. videoUrl wins over
     * fallbackUrl, and an empty text or null position skips that report.
     */
    public final void openDetailUrl(String text, AdPosition position) {
        // This runs before the URL check, so the position is stored even when no URL opens.
        ReaderSettings.setPosition(AdPosition.BUTTON);
        String open_url;
        if (!TextUtils.isEmpty(videoUrl)) {
            open_url = videoUrl;
        } else if (!TextUtils.isEmpty(fallbackUrl)) {
            open_url = fallbackUrl;
        } else {
            return;
        }

        NovelUtils.openUrl(open_url);
        if (!TextUtils.isEmpty(text))
            reportText(text);
        if (position != null) {
            reportClickEvent(PageType.NOVELDETAIL, position);
        }
    }
}
