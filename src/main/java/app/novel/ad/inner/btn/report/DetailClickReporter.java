/*
 * Handles clicks and exposure for an inner ad on the novel detail page. Taps on the image, hot
 * area, title, username or button go through handleClick, which opens linkUrl or else the deep
 * link, then calls trackClick. trackClick logs a "click" event through CursorCloser and reports
 * the click to StatsReporter with the tapped position. onExposure logs a "show" event, reports the
 * show, then applies the privacy flag. The constructor sets the four link fields here and passes
 * every other value to AdTarget.
 */
package app.novel.ad.inner.btn.report;

import android.text.TextUtils;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.anim.layer.AdViewFactory;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import base.app.activity.util.ActivityStack;

public class DetailClickReporter extends AdTarget {
    public String linkUrl;
    public String deepLinkUrl;
    public String packageName;
    public String className;

    public void handleClick(AdPosition adPosition) {
        // linkUrl wins when both links are set. When both are empty nothing opens, but the click
        // is still tracked.
        if (!TextUtils.isEmpty(this.linkUrl)) {
            ActivityStack.openLink(this.pageId, this.linkUrl);
        } else if (!TextUtils.isEmpty(this.deepLinkUrl)) {
            NovelUtils.openDeepLink(this.deepLinkUrl, this.packageName, this.className, this.fromPage);
        }
        // Runs after either branch and also when no link was opened.
        trackClick(adPosition);
    }

    public DetailClickReporter(boolean isPrivacyAgreed, String detailUrl, String linkUrl, String deepLinkUrl, String context,
            String packageName, String className, List<String> showTrackers, List<String> clickTrackers, int fromPage, String bizTag) {
        super(isPrivacyAgreed, detailUrl, context, showTrackers, clickTrackers, fromPage, bizTag);
        this.linkUrl = linkUrl;
        this.deepLinkUrl = deepLinkUrl;
        this.packageName = packageName;
        this.className = className;
    }

    public void trackClick(AdPosition adPosition) {
        // The code passed is "1214" when novelStore is true and "1220" otherwise. The video type
        // is derived from detailUrl.
        CursorCloser.logEvent(this.cachedPath, "click", "afd", this.novelStore ? "1214" : "1220", 
            "addetailurl", this.detailUrl, app.anim.layer.util.AdTarget.getVideoType(this.detailUrl), this.pageId, this.ubcContext, this.bizTag);
        StatsReporter.reportClick(PageType.NOVELDETAIL, adPosition, this.fromPage);
        
        if (this.clickTrackers != null && !this.clickTrackers.isEmpty()) {
            for (String url : this.clickTrackers) {
                TextUtils.isEmpty(url);
            }
        }
    }

    @Override
    public void onImageClick() {
        handleClick(AdPosition.IMAGE);
    }

    @Override
    public void onHotAreaClick() {
        handleClick(AdPosition.HOT_AREA);
    }

    @Override
    public void onTitleClick() {
        handleClick(AdPosition.TITLE);
    }

    @Override
    public void onUserNameClick() {
        handleClick(AdPosition.USERNAME);
    }

    @Override
    public void onButtonClick() {
        // Unlike the other handlers, this one only tracks the click and opens no link. onButtonTap
        // is the handler that also opens it.
        trackClick(AdPosition.BUTTON);
    }

    @Override
    public void onButtonTap() {
        handleClick(AdPosition.BUTTON);
    }

    @Override
    public void onExposure() {
        CursorCloser.logEvent(this.cachedPath, "show", "afd", this.novelStore ? "1214" : "1220", 
            null, this.detailUrl, app.anim.layer.util.AdTarget.getVideoType(this.detailUrl), this.pageId, this.ubcContext, this.bizTag);

        // The show is always reported at AdPosition.IMAGE, whichever part of the ad was exposed.
        StatsReporter.reportShow(PageType.NOVELDETAIL, AdPosition.IMAGE, this.fromPage);

        if (this.showTrackers != null && !this.showTrackers.isEmpty()) {
            for (String url : this.showTrackers) {
                TextUtils.isEmpty(url);
            }
        }
        // Runs last, after both show reports, using the isPrivacyAgreed value given to the
        // constructor.
        AdViewFactory.applyPrivacy(this.context, this.isPrivacyAgreed);
    }
}
