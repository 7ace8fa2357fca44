/*
 * Holds the fields of one ad card and reports its clicks. The constructor copies display fields
 * from the AppCard, switching two video styles to vertical variants, and stores the event params
 * and URL lists given by the caller. reportAction sends a click event tagged with the style and an
 * image size. The bootstrap method logs a click for a page type and area, then reports the click
 * URLs and the cover show time.
 */
package app.ad.inner.widget.sub.action.handlers.feed;

import java.util.List;

import app.anim.layer.AdViewFactory;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.reader.NovelAdHelper;
import ad.response.AppCard;
import lib.novel.core.business.stat.type.ClickEvent;
import app.reader.ReaderManager;
import app.data.model.FeatureFlags;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

/**
 * 普通广告底座了，封装了广告的一些基础字段
 */
public abstract class AdTarget {
    public boolean novelStore;

    /**
     * In the bootstrap method, this decides whether clickUrls are reported directly or click
     * tracking goes through NovelAdHelper; it is also passed to the image size lookup.
     */
    public boolean bootstrap;

    // 广告样式
    public String style;

    public String userName;
    public String userImg;
    public String videoTime;

    // 广告视频信息
    public AppCard.VideoInfo videoInfo;

    public String bannerButtonScheme;
    public int position;
    public List<String> imageUrls;
    // 广告打点链接
    public List<String> clickUrls;

    public String recordEventWithParams;

    /**
     * With a null card, only the two flags, the params and the URL lists are set; style and every
     * card field stay null or 0.
     */
    public AdTarget(boolean z, boolean z2, AppCard appCard, String str, List<String> list, List<String> list2, FeatureFlags featureFlags) {
        novelStore = z;
        bootstrap = z2;
        if (appCard != null) {
            style = appCard.style;

            // 竖版视频使用对应的竖版样式
            if (appCard.sortOrder == 3) {
                // For example, style largeVideo with sortOrder 3 becomes largeVideoVertical; any
                // other style is kept as it is.
                if ("largeVideo".equals(style)) {
                    style = "largeVideoVertical";
                } else if ("largeVideoDownload".equals(style)) {
                    style = "largeVideoDownloadVertical";
                }
            }
            // The card's detail url: its landing page, opened before the banner scheme.
            this.userName = appCard.lpRealUrl;
            this.videoInfo = appCard.videoInfo;

            // The video time and banner scheme come only from video info, so they stay null for
            // cards without it.
            if (this.videoInfo != null) {
                this.videoTime = this.videoInfo.videoTime;
                this.bannerButtonScheme = this.videoInfo.bannerButtonScheme;
            }

            this.position = appCard.position;
            this.userImg = appCard.userImg;
        }

        recordEventWithParams = str;
        imageUrls = list;
        clickUrls = list2;
    }

    public void reportAction(String str) {
        String sourceTag = AdViewFactory.getSourceTag(novelStore);
        // The style here is the value after the vertical conversion in the constructor.
        CursorCloser.reportEvent(sourceTag, "click", "afd", app.anim.layer.util.AdTarget.getImageSize(novelStore, bootstrap), str, style, AdViewFactory.mapShelfType(style));
    }

    /**
     * 记录点击事件并上报点击链接
     *
     * @param type        页面类型
     * @param tailGesture 点击区域
     */
    public void bootstrap(final PageType type, final AdPosition tailGesture) {
        // The flag is true only when pageTurnMode is exactly 2, which logs "0"; any other mode
        // logs "1".
        boolean equals = ReaderManager.getInstance(UbcUtils.getContext()).pageTurnMode == 2;
        NovelAdHelper.logAdEvent(ClickEvent.CLICK, type, tailGesture, recordEventWithParams, equals ? "0" : "1", null, null, "0");
        if (bootstrap) {
            StatsReporter.reportListItems(clickUrls);
        } else {
            NovelAdHelper.trackClickUrls();
        }
        // This runs after logging: the cover's show time is reported under BUTTON whatever
        // tailGesture was logged.
        NovelAdInnerCoverController.reportCoverShow(AdPosition.BUTTON);
    }
}
