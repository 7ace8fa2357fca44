/*
 * Keeps one shared controller that turns the current ad data into a banner view. updateBannerView
 * asks the loader for ads and passes it a callback bound to this controller. setupAd then reads
 * the stored adData and picks a view class from its content type, and for afd material also from
 * its template name. It wires in click reporting and, for the download templates, a download
 * controller, then stores the result in adView. When a view is built, an attach-state listener is
 * added to it, and the helper methods copy the ad fields into reporters and app info.
 */
package ad.banner.loader;

import android.text.TextUtils;
import android.view.View;

import ad.banner.AdItem;
import ad.banner.AfdMaterial;
import ad.banner.BannerHost;
import ad.banner.BannerAdItem;
import ad.banner.BannerItemExtended;
import ad.banner.view.PicBannerView;
import ad.banner.view.BottomBannerAdView;
import ad.banner.view.Pic11TextDownloadBanner;
import ad.banner.view.Pic169TextBanner;
import ad.banner.view.Pic169TextDownloadBannerView;
import ad.banner.view.Pic32TextBanner;
import ad.banner.view.Pic32TextBannerView;
import ad.banner.view.Pic32TextDownloadBannerView;
import ad.banner.view.Video169TextBanner;
import ad.banner.view.Video169TextBtnBannerView;
import app.anim.layer.AdViewFactory;
import app.data.model.MediaItemBase;
import lib.shared.core.ui.ad.banner.model.AppendDownloadAdConfig;
import app.download.control.DetailViewBinder;
import app.download.control.DownloadController2;
import app.novel.ad.inner.btn.report.DetailClickReporter;
import app.novel.ad.inner.btn.report.OperatingBannerAd;
import app.novel.ad.inner.btn.report.PackageReport;
import app.novel.ad.inner.banner.bottom.report.AdHolder;
import app.novel.ad.inner.btn.report.AdViewRunnable;
import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import app.tts.model.AppInfo;

/**
 * Builds and holds the banner ad view for the current ad data.
 */
public class BannerAdController {
    /**
     * Volatile, so the double-checked locking in getInstance hands a fully built object to threads
     * that skip the lock.
     */
    public volatile static BannerAdController instance = null;
    /**
     * Static flag shared by the whole process; once it is true, updateBannerView loads again only
     * when asked to refresh.
     */
    public static boolean bannerUpdated = false;
    /**
     * The ad that setupAd builds from. Its content string selects the branch, and each branch
     * tests a subclass (BannerAdItem, BannerHost, BannerItemExtended, AfdMaterial) with instanceof
     * before casting.
     */
    public AdItem adData;
    /**
     * Holds the built banner. It is null after an unknown content type, or when an afd item yields
     * no template view. In the other branches, a failed instanceof check leaves the earlier view
     * in place.
     */
    public View adView;
    /**
     * Set to true only when setupAd shows the finished-download banner; nothing in this class sets
     * it back to false.
     */
    public boolean downloadDone;
    public String tag;
    /** The book the banner ad is asked for. */
    public String gid;
    /**
     * The same loader is reused by every updateBannerView call.
     */
    public BannerLoader handler = new BannerLoader();

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing on first
     * use still create only one object.
     */
    public static BannerAdController getInstance() {
        if (instance == null) {
            synchronized (BannerAdController.class) {
                if (instance == null) {
                    instance = new BannerAdController();
                }
            }
        }
        return instance;
    }

    /**
     * Example: a first call with false loads ads and sets the flag. A second call with false only
     * logs. A call with true loads again whatever the flag says.
     */
    public void updateBannerView(final boolean isRefresh) {
        NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("update bannerview :").append(adView).toString());
        if (isRefresh || !bannerUpdated) {
            bannerUpdated = true;
            // A new callback is made for each load, and each one holds this controller.
            BannerLoader2 callback = new BannerLoader2(this);
            handler.loadAds(callback);
        }
    }

    // The argument is only checked; the view is built from the stored adData.
    public final void setupAd(AdItem data) {
        // A null argument or one without a type (content) returns before anything changes, so adView keeps
        // whatever it held before.
        if (data == null || TextUtils.isEmpty(data.content)) {
            return;
        }

        // The switch reads the field adData, not the argument, so adData must be set before the
        // call. A content string outside the four cases clears adView.
        switch (adData.content) {
            case "banner_baidu":
                if (adData != null && adData instanceof BannerAdItem) {
                    final BannerAdItem item = (BannerAdItem) adData;
                    PicBannerView bannerPicView = new PicBannerView(false,
                            item.imageUrl,
                            new AdViewRunnable(false, item.landingUrl));
                    adView = bannerPicView;
                }
                break;
            case "banner_pic":
                if (adData != null && adData instanceof BannerHost) {
                    // A finished-download config takes priority over the host's own picture when the
                    // answer lets the download reminder show.
                    if (!adData.downloadBeyond || AdViewFactory.readAppendDownloadAdConfig(false) == null) {
                        final BannerHost item = (BannerHost) adData;
                        PicBannerView bannerItemView = new PicBannerView(false,
                                item.imageUrl,
                                new AdHolder(false, item.linkUrl));
                        adView = bannerItemView;
                    }else{
                        // The description passed below is fixed text, and the click reporter is
                        // keyed on the config's packageName.
                        final AppendDownloadAdConfig downloadItem = (AppendDownloadAdConfig) AdViewFactory.readAppendDownloadAdConfig(false);
                        BottomBannerAdView downloadView = new Pic11TextDownloadBanner(false)
                                .setImageUrl(downloadItem.iconUrl, false)
                                .setAdName(downloadItem.title)
                                .setDescription("应用下载已完成，记得点击安装哟")
                                .setDownloadController(buildDownloader(downloadItem))
                                .build(new PackageReport(false, downloadItem.packageName));
                        adView = downloadView;
                        // The stored position is recorded one higher, so a config at position 0 is
                        // reported as 1.
                        AdViewFactory.recordImpression(downloadItem.extra, downloadItem.position + 1);
                        downloadDone = true;
                    }

                }
                break;
            case "banner_pic_text":
                if (adData != null && adData instanceof BannerItemExtended) {
                    // Same choice as in banner_pic: the extended item's picture and alt text
                    // unless downloadBeyond is set and a config exists.
                    if (!adData.downloadBeyond || AdViewFactory.readAppendDownloadAdConfig(false) == null) {
                        final BannerItemExtended item = (BannerItemExtended) adData;
                        BottomBannerAdView bannerView = new Pic32TextBannerView(false)
                                .setImageUrl(item.imageUrl, false)
                                .setDescription(item.altText);
                        OperatingBannerAd clickListener = new OperatingBannerAd(false, item.linkUrl);
                        adView = bannerView.build(clickListener);
                    }else{
                        final AppendDownloadAdConfig downloadItem = (AppendDownloadAdConfig) AdViewFactory.readAppendDownloadAdConfig(false);
                        BottomBannerAdView downloadView = new Pic11TextDownloadBanner(false)
                                .setImageUrl(downloadItem.iconUrl, false)
                                .setAdName(downloadItem.title)
                                .setDescription("应用下载已完成，记得点击安装哟")
                                .setDownloadController(buildDownloader(downloadItem))
                                .build(new PackageReport(false, downloadItem.packageName));
                        adView = downloadView;
                        // Recorded as position + 1 here too, and downloadDone is set in the same
                        // way as in the banner_pic branch.
                        AdViewFactory.recordImpression(downloadItem.extra, downloadItem.position + 1);
                        downloadDone = true;
                    }
                }
                break;
            case "afd":
                if (adData != null && adData instanceof AfdMaterial) {
                    final AfdMaterial item = (AfdMaterial) adData;
                    BottomBannerAdView bannerView = null;
                    // An empty template name skips every template and leaves bannerView null,
                    // which then clears adView.
                    if (!TextUtils.isEmpty(item.templateName)) {

                        // The binder exists only when the operate info (source) is present; only the download
                        // templates attach it to their view.
                        DetailViewBinder downloadBinder = null;
                        if (item.source != null) {
                            downloadBinder = new DetailViewBinder(item.source.appInfo, item.adPosition);
                        }
                        // A template outside the six cases, or a branch whose checks fail, leaves
                        // bannerView null.
                        switch (item.templateName) {
                            case "ad_video_check":
                                if (item.video != null) {
                                    // The video templates use buildReport, which can swap in the
                                    // video's click URLs; the image templates use
                                    // createDetailReporter.
                                    DetailClickReporter report = buildReport(item, "largeVideo");
                                    BottomBannerAdView view1 = new Video169TextBtnBannerView(false)
                                            .setImageUrl(item.video.posterImage, false)
                                            .setAdName(item.brandName)
                                            .setDescription(item.title2)
                                            .setDownloadController(null);
                                    bannerView = view1.build(report);
                                }
                                break;
                            case "ad_video_download":
                                // Needs both a passing canDownload and a video. Otherwise only a
                                // detail-click stat with the position and template name is sent,
                                // and no view is built.
                                if(canDownload(item) && item.video != null) {
                                    DetailClickReporter reporter2 = buildReport(item, "largeVideoDownload");
                                    BottomBannerAdView view2 = new Video169TextBanner(false)
                                            .setImageUrl(item.video.posterImage, false)
                                            .setAdName(item.brandName)
                                            .setDescription(item.title2)
                                            .setDownloadController(buildDownloader(item));
                                    bannerView = view2.build(reporter2);
                                    // The binder is null here when the item has no source, because
                                    // it is only created when source exists.
                                    bannerView.setDetailBinder(downloadBinder);
                                }else{
                                    StatsReporter.reportNovelDetailClick(item.adPosition, item.templateName);
                                }
                                break;
                            case "ad_small_image":
                                // The image templates need no video, so they always build a view
                                // once their name matches.
                                DetailClickReporter reporter = createDetailReporter(item, "small");
                                BottomBannerAdView view = new Pic32TextBanner(false)
                                        .setImageUrl(item.imageUrl, false)
                                        .setAdName(item.brandName)
                                        .setDescription(item.title2)
                                        .setDownloadController(null);
                                bannerView = view.build(reporter);
                                break;
                            case "ad_big_image":
                                DetailClickReporter reporter1 = createDetailReporter(item, "large");
                                BottomBannerAdView view1res = new Pic169TextBanner(false)
                                        .setImageUrl(item.imageUrl, false)
                                        .setAdName(item.brandName)
                                        .setDescription(item.title2)
                                        .setDownloadController(null);
                                bannerView = view1res.build(reporter1);
                                break;
                            case "ad_small_image_download":
                                // When the app info check fails, a stat is sent instead of
                                // building a view, as in the video download template.
                                if(canDownload(item)) {
                                    DetailClickReporter reporter3 = createDetailReporter(item, "smallDownload");
                                    BottomBannerAdView view3 = new Pic32TextDownloadBannerView(false)
                                            .setImageUrl(item.imageUrl, false)
                                            .setAdName(item.brandName)
                                            .setDescription(item.title2)
                                            .setDownloadController(buildDownloader(item));

                                    bannerView = view3.build(reporter3);
                                    bannerView.setDetailBinder(downloadBinder);
                                }else{
                                    StatsReporter.reportNovelDetailClick(item.adPosition, item.templateName);
                                }
                                break;
                            case "ad_big_image_download":
                                if(canDownload(item)) {
                                    DetailClickReporter reporter4 = createDetailReporter(item, "largeDownload");
                                    BottomBannerAdView view4 = new Pic169TextDownloadBannerView(false)
                                            .setImageUrl(item.imageUrl, false)
                                            .setAdName(item.brandName)
                                            .setDescription(item.title2)
                                            .setDownloadController(buildDownloader(item));
                                    bannerView = view4.build(reporter4);
                                    bannerView.setDetailBinder(downloadBinder);
                                }else{
                                    StatsReporter.reportNovelDetailClick(item.adPosition, item.templateName);
                                }
                                break;
                        }
                    }
                    // Runs for every AfdMaterial, so a failed template replaces any earlier view
                    // with null.
                    adView = bannerView;

                }
                break;
            default:
                adView = null;
                break;
        }

        // Only a built view gets the listener. Both the handler and the listener keep a reference
        // to this controller.
        if (adView != null) {
            BannerLifecycleHandler handler = new BannerLifecycleHandler(this);
            adView.addOnAttachStateChangeListener(new BannerAttachListener(this, handler));
        }
    }

    /**
     * Without source (the operate info) there is no app info to check, so download is allowed.
     */
    public final boolean canDownload(AfdMaterial item) {
        if (item.source == null) {
            return true;
        }
        // Otherwise the answer comes from the detail check on the source's app info.
        return DetailViewBinder.isDetailValid(item.source.appInfo);
    }

    /**
     * Passes true as the reporter's first flag, unlike createDetailReporter. A null item gives a
     * null reporter.
     */
    public final DetailClickReporter buildReport(AfdMaterial item, String typeTag) {
        if (item == null) {
            return null;
        }
        DetailClickReporter detailClickReporter = new DetailClickReporter(true, typeTag, item.deeplink, item.jumpUrl, item.adPosition,
                item.brandName, item.brandUrl, item.showUrls, item.clickUrls, item.prefetchUpload, item.lpRealUrl);
        if(item.video != null){
            // When a video exists, its click URLs replace whatever the constructor put in
            // clickTrackers.
            detailClickReporter.clickTrackers = item.video.clickUrls;
        }
        return detailClickReporter;
    }

    public final DetailClickReporter createDetailReporter(AfdMaterial item, String typeTag) {
        if (item == null) {
            return null;
        }
        // Same fields as buildReport, but with false as the first flag and no video trackers. It
        // is used by the four image templates.
        return new DetailClickReporter(false, typeTag, item.deeplink, item.jumpUrl, item.adPosition,
                item.brandName, item.brandUrl, item.showUrls, item.clickUrls, item.prefetchUpload, item.lpRealUrl);
    }

    /**
     * Returns null when the item or its operate info (source) is missing, so download views can
     * receive a null downloader.
     */
    public final DownloadController2 buildDownloader(AfdMaterial item) {
        DownloadController2 downloader = null;
        // Both the item and its source are needed, because the package name and cmd are read from
        // source.
        if (item != null && item.source != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.title = item.brandName;
            appInfo.downloadUrl = item.brandUrl;
            // packageName below is filled from adPosition, while source.packageName goes to
            // appPackage.
            appInfo.appPackage = item.source.packageName;
            // The icon URL and the alternate title both take source.cmd.
            appInfo.iconUrl = appInfo.altTitle = item.source.cmd;
            appInfo.packageName = item.adPosition;
            downloader = new DownloadController2(appInfo);
        }
        return downloader;
    }

    /**
     * Builds the downloader for the finished-download banner. A null config gives null, just as
     * the afd overload does when source is missing.
     */
    public final DownloadController2 buildDownloader(AppendDownloadAdConfig item) {
        if (item == null) {
            return null;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.title = item.title;
        appInfo.downloadUrl = item.downloadUrl;
        appInfo.appPackage = item.appPackage;
        // Example: an empty altTitle with iconUrl set gives altTitle equal to iconUrl; a non-empty
        // altTitle is kept.
        appInfo.altTitle = TextUtils.isEmpty(item.altTitle) ? item.iconUrl : item.altTitle;
        appInfo.iconUrl = item.iconUrl;
        appInfo.packageName = item.packageName;
        appInfo.extra = item.extra;
        // Unlike the afd downloader, this one also copies extra and sets versionName to the
        // RETARGET page type value.
        appInfo.versionName = PageType.RETARGET.type;
        return new DownloadController2(appInfo);
    }
}
