/*
 * Copies display and link fields from a ResultSet's AdInfo, then reports exposures and clicks
 * through CursorCloser.reportEvent and StatsReporter. The showReported flag limits image exposure
 * to one report per start/stop cycle, while the reported flag limits the time-to-click report to
 * once for the tracker's life, measured from startTime. Each show method opens the ad's deep link
 * or landing page and then reports a forced click for its position.
 */
package app.chapter.tailad.tracker;

import android.text.TextUtils;

import java.util.List;

import app.anim.layer.AdViewFactory;
import app.anim.layer.util.AdTarget;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.NovelUtils;

import ad.response.AdInfo;
import app.data.model.FeatureFlags;
import app.data.model.PairResult;
import app.data.model.ResultSet;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;

public class AdExposureTracker {
    public String adId;
    public String jumpUrl;
    public String chargeUrl;
    public String userName;
    public String title;
    public String tag;
    public String clickUrl;
    public int index;
    public String style;
    public List<String> imageUrls;
    public List<String> trackUrls;
    public FeatureFlags featureFlags;
    public boolean showReported;
    public boolean reported;
    public long startTime;
    public boolean autoReport;
    public boolean adEnabled;

    public AdExposureTracker(boolean autoReport, boolean adEnabled, PairResult pairResult, ResultSet resultSet, String clickUrl) {
        this.autoReport = autoReport;
        this.adEnabled = adEnabled;
        this.clickUrl = clickUrl;
        // A null resultSet or info leaves every ad field null and index 0, so showPosition later
        // opens nothing and returns before reporting.
        if (resultSet == null) return;
        AdInfo ad = resultSet.info;
        if (ad == null) return;
        this.style = ad.style;
        this.index = ad.prefetchUpload;
        this.tag = ad.lpRealUrl;
        this.jumpUrl = ad.deeplinkCmd;
        this.adId = resultSet.key;
        // Download styles open a different landing url
        this.chargeUrl = "threeDownload".equals(this.style) || "largeDownload".equals(this.style) ? ad.jumpUrl : ad.chargeUrl;
        this.userName = ad.name;
        this.title = ad.title;
        this.imageUrls = resultSet.names;
        this.trackUrls = resultSet.aliases;
        this.featureFlags = resultSet.flags;
    }

    public int getDelay() {
        // retryCount is used only when flags exist and allowSync is set; otherwise the fixed 3000
        // is returned.
        return (this.featureFlags != null && this.featureFlags.allowSync) ? this.featureFlags.retryCount : 3000;
    }

    public void showImage() {
        showPosition(AdPosition.IMAGE);
    }

    public void showTitle() {
        showPosition(AdPosition.TITLE);
    }

    public void showUserName() {
        showPosition(AdPosition.USERNAME);
    }

    public void showButton() {
        showPosition(AdPosition.BUTTON);
    }

    public void showSubTitle() {
        showPosition(AdPosition.SUB_TITLE);
    }

    public void showHotArea() {
        showPosition(AdPosition.HOT_AREA);
    }

    public void reportTitleExposure() {
        // Shares the reported flag with reportPosition, so whichever runs first sends the only
        // show-time report; with no prior exposure, startTime is set here and the duration comes
        // out near zero.
        if (reported) return;
        reported = true;
        if (startTime == 0) startTime = System.currentTimeMillis();
        if (autoReport) {
            StatsReporter.reportShowTime(PageType.NOVELDETAIL, AdPosition.TITLE, adId, System.currentTimeMillis() - startTime);
        }
    }

    public void reportImageExposure() {
        if (showReported) return;
        // startTime restarts on each new exposure after stop clears showReported, so a later
        // duration counts from the latest exposure.
        startTime = System.currentTimeMillis();
        showReported = true;
        CursorCloser.reportEvent(AdViewFactory.getSourceTag(autoReport), "show", "afd",
            AdTarget.getImageSize(autoReport, adEnabled), null, style, AdViewFactory.mapShelfType(style));
        StatsReporter.reportShow(PageType.NOVELDETAIL, AdPosition.IMAGE, adId);
        StatsReporter.reportListItems(imageUrls);
        AdViewFactory.recordExposure(index, tag);
    }

    /** The ad came on screen: its exposure is reported (once until stop). */
    public void start() {
        reportImageExposure();
    }

    /** The ad left the screen: its next start counts as a new exposure. */
    public void stop() {
        showReported = false;
    }

    /** A tap on the download button (the download itself is the controller's): a button click. */
    public void reportDownloadClick() {
        reportPosition(AdPosition.BUTTON, true);
    }

    public void reportButtonExposure() {
        reportPosition(AdPosition.BUTTON, false);
    }

    public final void reportPosition(AdPosition position, boolean force) {
        // Every call sends the click event, the click stat and the track urls; force only adds the
        // one-time duration report.
        CursorCloser.reportEvent(AdViewFactory.getSourceTag(autoReport), "click", "afd",
            AdTarget.getImageSize(autoReport, adEnabled), "addetailurl", style, AdViewFactory.mapShelfType(style));
        StatsReporter.reportClick(PageType.NOVELDETAIL, position, adId);
        StatsReporter.reportListItems(trackUrls);
        // The time-to-click duration is reported only once
        if (force && !reported) {
            reported = true;
            if (startTime == 0) startTime = System.currentTimeMillis();
            if (autoReport) {
                // The duration is sent keyed by adId and again keyed by clickUrl, each only when
                // that value is non-empty.
                if (!TextUtils.isEmpty(adId)) {
                    StatsReporter.reportShowTime(PageType.NOVELDETAIL, AdPosition.BUTTON, adId, System.currentTimeMillis() - startTime);
                }
                if (!TextUtils.isEmpty(clickUrl)) {
                    StatsReporter.reportShowTime(PageType.NOVELDETAIL, AdPosition.BUTTON, clickUrl, System.currentTimeMillis() - startTime);
                }
            }
        }
    }

    public final void showPosition(AdPosition position) {
        // The deep link takes priority over chargeUrl; with neither, nothing opens and no click is
        // reported. Example: an empty jumpUrl and a set chargeUrl open the landing page with
        // userName, title and adId, then report a forced click.
        if (!TextUtils.isEmpty(this.jumpUrl)) {
            NovelUtils.openUrl(this.jumpUrl);
        } else if (TextUtils.isEmpty(this.chargeUrl)) {
            return;
        } else {
            NovelUtils.openAdLandingPage(this.chargeUrl, this.userName, this.title, this.adId);
        }
        reportPosition(position, true);
    }
}
