/*
 * Handles an operating banner in the reader. It reports a show on construction, and any image,
 * title, user name or hot-area click opens bannerUrl and reports a click. Both events carry the
 * context loaded by the base class. The button callbacks do nothing.
 */
package app.novel.ad.inner.btn.report;

import shared.platform.novel.util.ui.common.AppUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class OperatingBannerAd extends NovelReaderAdBase {

    public String bannerUrl;

    /**
     * The scheme is opened first, and the click report follows once that call returns.
     */
    public final void reportBannerClick() {
        AppUtils.openScheme(this.bannerUrl);
        String source = this.cachedPath;
        String eventType = "click";
        String page = "readpage";
        String channel = "operating";
        String adType = "banner";
        String sourceTagParam = this.sourceTag;
        String chapterParam = this.chapterId;
        String extraParam = this.extraParam;

        CursorCloser.reportEventFrom(source, eventType, page, channel, adType, sourceTagParam, chapterParam, extraParam);
    }

    @Override
    public void onButtonClick() {
    }

    @Override
    public void onButtonTap() {
    }

    @Override
    public void onHotAreaClick() {
        reportBannerClick();
    }

    @Override
    public void onUserNameClick() {
        reportBannerClick();
    }

    @Override
    public void onTitleClick() {
        reportBannerClick();
    }

    @Override
    public void onExposure() {
        // This runs from the base constructor before bannerUrl is assigned, and it reads only base
        // fields.
        String source = this.cachedPath;
        String eventType = "show";
        String page = "readpage";
        String channel = "operating";
        String adType = "banner";
        String sourceTagParam = this.sourceTag;
        String chapterParam = this.chapterId;
        String extraParam = this.extraParam;

        CursorCloser.reportEventFrom(source, eventType, page, channel, adType, sourceTagParam, chapterParam, extraParam);
    }

    @Override
    public void onImageClick() {
        reportBannerClick();
    }

    public OperatingBannerAd(boolean isOnline, String bannerUrl) {
        super(isOnline);
        // The exposure has already fired by this point, so it never sees this URL.
        this.bannerUrl = bannerUrl;
    }
}
