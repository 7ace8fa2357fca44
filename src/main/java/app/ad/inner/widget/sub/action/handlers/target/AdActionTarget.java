package app.ad.inner.widget.sub.action.handlers.target;

import android.text.TextUtils;

import java.util.List;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.response.AppCard;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;
import app.novel.config.SdkProvider;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * The report state of one bound video ad: its id, whether its cover show was reported and when
 * the show started, and the clicks on its cover, sign, detail and download buttons.
 */
public class AdActionTarget {
    public final boolean enabled;
    public final boolean reportUrls;
    public final AppCard item;
    public final String adId;
    public final List<String> clickUrls;
    public final List<String> impressionUrls;
    public boolean reported;
    public long startTime;

    public AdActionTarget(boolean enabled, boolean reportUrls, AppCard item, String adId,
                          List<String> clickUrls, List<String> impressionUrls) {
        this.enabled = enabled;
        this.reportUrls = reportUrls;
        this.item = item;
        this.adId = adId;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
    }

    /** The cover shows: its show time counts from now. */
    public void onShow() {
        startTime = System.currentTimeMillis();
    }

    public void recordCoverShow(NovelBaseVideoPlayer player) {
        StatsReporter.reportShow(PageType.NOVELDETAIL, AdPosition.VIDEO, adId);
        if (reportUrls) {
            StatsReporter.reportListItems(impressionUrls);
        }
    }

    public void recordDetailShow(NovelBaseVideoPlayer player) {
        StatsReporter.reportShowTime(PageType.NOVELDETAIL, AdPosition.VIDEO, adId,
                player != null ? player.getCurrentPosition() : 0);
    }

    /** Opens the ad's landing page (else the video's banner scheme). */
    public void openDetail() {
        String url = null;
        if (item != null) {
            url = item.lpRealUrl;
            if (TextUtils.isEmpty(url) && item.videoInfo != null) {
                url = item.videoInfo.bannerButtonScheme;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NovelUtils.openUrl(url);
        reportText("addetailurl");
        reportClick(PageType.NOVELDETAIL, AdPosition.TITLE);
    }

    public void startDownload() {
        reportText("download");
        reportClick(PageType.NOVELDETAIL, AdPosition.BUTTON);
    }

    public void onDownloadClick() {
        startDownload();
    }

    public void openPermission() {
        StatsReporter.reportDetailClick(AdPosition.APP_PERMISSION, adId);
    }

    public void openPrivacy() {
        StatsReporter.reportDetailClick(AdPosition.APP_PRIVACY, adId);
    }

    public boolean isPrivacyAgreed() {
        return SdkProvider.getPrivacyParams().isAgreePrivacy();
    }

    public void recordEventWithParams() {
        reportClick(PageType.NOVELDETAIL, AdPosition.HOT_AREA);
    }

    public void reportText(String type) {
        CursorCloser.reportEvent(AdViewFactory.getSourceTag(enabled), "click", "afd", type,
                item != null ? item.style : null);
    }

    /** Logs the click and reports the ad's click urls. */
    public void reportClick(PageType pageType, AdPosition position) {
        StatsReporter.reportClick(pageType, position, adId);
        if (reportUrls) {
            StatsReporter.reportListItems(clickUrls);
        }
    }
}
