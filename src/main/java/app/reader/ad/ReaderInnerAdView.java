/*
 * Manages an ad slot embedded in the reader page. makeAdView inflates the root view and its child
 * containers, and creates the two video controllers. loadAd then sends a request whose result
 * reaches themeListener, and bindAdData places the ad. bindAdData tries a vertical video, then a
 * large video, then an image banner, then a banner built from adSlot, and hides the slot if none
 * of them works. adState moves from 0 (empty) to 1 (preparing) to 2 (ready). The static fields and
 * release() hold state shared by every instance and by the two video controllers, so bindAdData
 * and the show methods need makeAdView to have run first.
 */
package app.reader.ad;

import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.media.NovelAdManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.hz.wzsdk.ui.R;

import java.util.List;

import app.provider.util.StringUtils2;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.ad.inner.novel.theme.StateCallback;
import app.eventbus.poster.PosterFactory;
import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.chapter.tailad.tracker.EncourageVideoPresenter;
import app.novel.config.SdkProvider;
import app.anim.layer.AdViewFactory;
import app.reader.ReaderManager;
import app.novel.reader.EmptyHolder;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.reader.RewardManager;
import app.core.novel.feature.task.base.Callback2;
import ad.response.AdConfig2;
import ad.response.AdInfo;
import ad.response.AppCard;
import ad.response.ComposeAdResponse;
import ad.response.RewardInfo;
import ad.fetch.NovelForceAdUtils;
import ad.fetch.NovelAdRepository;
import app.novel.task.AdRequest;
import ad.fetch.AdRequestInfo;
import lib.novel.core.business.stat.type.ClickEvent;
import app.novel.detail.NovelLog;
import app.data.model.ResultSet;
import app.data.model.FeatureFlags;
import app.data.model.PairResult;

/**
 * Clicks on the root layout come to onClick, and reader theme changes come to onStateChanged,
 * which recolors the slot.
 */
public class ReaderInnerAdView implements View.OnClickListener, StateCallback {

    /**
     * Inflated by makeAdView from the layout that getContainerLayoutId picks, and linked back to
     * this object through its owner field.
     */
    public NovelAdRootView adRootView;
    public RelativeLayout adViewContainer;
    public View adRootLayout;
    public RelativeLayout bitmapContainer;
    /**
     * Read only through getAdKey; nothing in this class assigns it.
     */
    public String adKey;
    /**
     * When true, the illegal layout variants are used, the reader bitmap update after binding is
     * skipped, and showLargeVideoAd reports show urls at once instead of queueing them.
     */
    public boolean isIllegal = false;
    // 0 - empty, 1 - preparing, 2 - ready
    public volatile int adState;
    /**
     * Created once by showBannerAd; while it is non-null, later banner calls reuse it instead of
     * rebuilding the root's children.
     */
    public NovelContainerImageView bannerImage;
    public BannerStateListener stateListener;
    /**
     * Holds the first banner image URL. onStateChanged loads it into bannerImage again when the
     * theme changes.
     */
    public String bannerChapterKey;

    /**
     * The ad response, stored through setAdConfig. bindAdData reads its adType, its afd reward ads
     * and its flags.
     */
    public AdConfig2 adData;
    public AdRequestInfo requestInfo;
    /**
     * Its second element supplies the fallback AdInfo in bindAdData, the card returned by
     * getAdData and the key passed to both video controllers as the ad source.
     */
    public PairResult adSlot;
    /**
     * Created with !isIllegal in makeAdView and used by showLargeVideoAd; its static player fields
     * are cleared by release().
     */
    public NovelAdInnerCoverController largeVideoPlayerHolder;
    public AdVideoController videoController;
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliTextViewLayout;
    /**
     * Receives the result of the request made by loadAd, both answers and failures.
     */
    public Callback2<AdConfig2> themeListener = new AdDataCallback(this);

    /**
     * A static key, so one PlayerRefreshEvent registration is shared by all instances; release()
     * removes it.
     */
    public static final Object eventLock = new Object();

    /**
     * Both fields are static and shared by all instances, so reportPvIfChanged throttles across
     * every ad view, not per view.
     */
    public static long lastCheckTime = 0;
    public static String lastChapterKey = null;

    /**
     * Ends any playing video in both controllers and nulls their static fields, so no player,
     * cover view or ad model outlives the reader. The reward listener keyed on eventLock is
     * removed first.
     */
    public static void release() {
        if (null != eventLock) {
            CursorCloser.unregister(eventLock);
        }
        if (NovelAdInnerCoverController.hvPlayer != null) {
            NovelAdInnerCoverController.hvPlayer.onPlayEnd();
        }
        NovelAdInnerCoverController.hvPlayer = null;
        NovelAdInnerCoverController.currentAdInfo = null;
        NovelAdInnerCoverController.adState = null;
        NovelAdInnerCoverController.coverView = null;
        NovelAdInnerCoverController.detailBtnView = null;
        NovelAdInnerCoverController.downloadBtnView = null;
        NovelAdInnerCoverController.adModel = null;
        if (AdVideoController.videoPlayer != null) {
            AdVideoController.videoPlayer.onPlayEnd();
        }
        AdVideoController.videoPlayer = null;
        AdVideoController.currentItem = null;
        AdVideoController.adStats = null;
        AdVideoController.coverView = null;
    }

    // Shows the ad described by the loaded ad data in the given view.
    public static void bindAdData(ReaderInnerAdView adView) {
        // Does nothing when no ad data has been stored, so setAdConfig must come before this call.
        if (adView.adData != null) {
            RelativeLayout rootView = adView.adRootView;
            if (rootView != null) {
                // The same tag key is set in makeAdView and showVerticalVideoAd; the vertical
                // video path may later set it to false.
                rootView.setTag(R.color.BC132_n, Boolean.TRUE);
            }
            RewardInfo rewardInfo = null;
            // Show state is reset before any attempt, so a failed bind does not keep an earlier
            // success.
            BannerAdController.resetShowState();
            boolean adEnabled = NovelAdManager.isAdEnabled();
            boolean shown = false;
            // The reward text is shown only when ads are enabled, the view is not illegal, and the
            // first afd ad carries reward info. rewardInfo then stays non-null and is handed to
            // the attach listener at the end.
            if (adEnabled && !adView.isIllegal) {
                AdConfig2 config = adView.adData;
                if (config != null) {
                    ComposeAdResponse rewardAdData = config.afd;
                    if (rewardAdData != null) {
                        List<ad.response.MarkMoreMenu> items = rewardAdData.ads;
                        if (items != null && !items.isEmpty() && items.get(0) != null
                                && adView.adData.afd.ads.get(0).rewardInfo != null) {
                            rewardInfo = adView.adData.afd.ads.get(0).rewardInfo;
                            String text = rewardInfo.text;
                            AdRequestInfo holder;
                            EncourageVideoPresenter textListener = new EncourageVideoPresenter(rewardInfo,
                                    (holder = adView.requestInfo) == null ? "" : holder.source);
                            adView.jiliTextView.setJiliText(text).bindAdModel(textListener);
                            adView.jiliTextViewLayout.setVisibility(View.VISIBLE);
                            if (!NovelUtils.isLoggedIn()) {
                                StringUtils2.applyReaderProperty("updateAdBitmap", "");
                            }
                        }
                    }
                }
            }
            AdConfig2 config = adView.adData;
            // Only type 1 runs the show chain and its success or failure handling. Type 2 only
            // reports a SHOW event, and other types skip both. All three still reach the listener
            // setup below.
            int type = config.adType;
            if (type == 1) {
                app.novel.reader.ad.response.AdResponse response = NovelAdHelper.getFirstAdInfo(config);
                if (response != null) {
                    List<AdInfo> adInfos = response.items;
                    if (adInfos != null && adInfos.size() != 0) {
                        AdInfo adInfo = adInfos.get(0);
                        if (adInfo != null) {
                            FeatureFlags featureFlags = adView.adData.flags;
                            AppCard verticalCard;
                            boolean shownVertical;
                            // Order of attempts: vertical video, then large video, then image
                            // banner, then the slot banner. The first one that returns true sets
                            // shown. For example, style "largeVideo" fails this check, so
                            // showLargeVideoAd is tried next.
                            if (("largeVideoVertical".equals(adInfo.style)
                                    || "largeVideoDownloadVertical".equals(adInfo.style))
                                    && (verticalCard = adInfo.getEncourageInfo()) != null) {
                                // Style and extraInfo are copied from the AdInfo onto the card
                                // before it is handed to the video controller.
                                verticalCard.style = adInfo.style;
                                verticalCard.extraInfo = adInfo.extraInfo;
                                shownVertical = adView.showVerticalVideoAd(verticalCard, featureFlags);
                            } else {
                                shownVertical = false;
                            }
                            if (!shownVertical) {
                                FeatureFlags largeFeatureFlags = adView.adData.flags;
                                AppCard largeCard;
                                boolean shownLarge;
                                if (("largeVideo".equals(adInfo.style)
                                        || "largeVideoDownload".equals(adInfo.style))
                                        && (largeCard = adInfo.getEncourageInfo()) != null) {
                                    // showLargeVideoAd reads appCard.style to choose between the
                                    // download and plain layouts, so the style must be copied
                                    // first.
                                    largeCard.style = adInfo.style;
                                    shownLarge = adView.showLargeVideoAd(largeCard, largeFeatureFlags);
                                } else {
                                    shownLarge = false;
                                }
                                // The slot banner is the last resort. It is used only when the
                                // slot's AdInfo has no encourage card and both the root view and
                                // the container exist.
                                if (!shownLarge && !adView.showBannerAd(adInfo)) {
                                    PairResult slot = adView.adSlot;
                                    if (slot != null) {
                                        ResultSet slotResponse = slot.second;
                                        if (slotResponse != null) {
                                            AdInfo slotAdInfo = slotResponse.info;
                                            if (slotAdInfo != null && slotAdInfo.getEncourageInfo() == null
                                                    && adView.adRootView != null) {
                                                RelativeLayout container = adView.adViewContainer;
                                                if (container != null) {
                                                    container.addView(AdViewFactory.createBannerView(!adView.isIllegal,
                                                            false, slot));
                                                    shown = true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    shown = true;
                                }
                            } else {
                                shown = true;
                            }
                        }
                    }
                }
                // shown stays false if the response, its list or its first item is missing, which
                // leads to the hide path below.
                if (shown) {
                    adView.onStateChanged(SdkProvider.isNightMode());
                    adView.updateAdState(2);
                    if (!NovelUtils.isLoggedIn() && !adView.isIllegal) {
                        StringUtils2.applyReaderProperty("updateAdBitmap", "");
                    }
                    NovelLog.logDebug("adinside", "step1 in host: make AFD ad suc");
                } else {
                    // Logged-in readers report the discard at once. Otherwise
                    // BannerAdController.pendingDiscardEvent is set for later handling.
                    if (NovelUtils.isLoggedIn()) {
                        NovelAdHelper.reportDetailImageClick(ClickEvent.DISCARD);
                        NovelAdHelper.reportReaderEvent("adcontenterror");
                    } else {
                        BannerAdController.pendingDiscardEvent = true;
                    }
                    NovelLog.logDebug("adinside", "show afd ad fail\uff0c hide ad");
                    NovelForceAdUtils.notifyAdShowState(3);
                    // The hide work is posted through CursorCloser rather than run inline.
                    CursorCloser.post(new HideViewRunnable(adView));
                }
            } else if (type == 2) {
                NovelAdHelper.reportDetailImageClick(ClickEvent.SHOW);
            }
            // The lifecycle and attach listeners are installed for every ad type, whether or not
            // anything was shown.
            adView.stateListener = new AdLifecycleListener(adView);
            adView.adRootView.addOnAttachStateChangeListener(new BannerAttachListener(adView, rewardInfo));
            // Illegal views skip the redraw request.
            if (!adView.isIllegal) {
                RelativeLayout root = adView.adRootView;
                if (root != null) {
                    root.invalidate();
                }
            }
        }
    }

    public final int getContainerLayoutId() {
        // Logged-in or illegal views get the list container layout; all others get the empty
        // container.
        if (NovelUtils.isLoggedIn() || isIllegal) {
            return com.example.novelaarmerge.R.layout.novel_inner_ad_container_portrait_listview_layout;
        }
        return com.example.novelaarmerge.R.layout.novel_ad_empty_container;
    }

    public final void reportPvIfChanged() {
        // The static time and chapter are updated before the checks, so every call restarts the
        // window even when it reports nothing. Calls every 800 ms never report; a call 1500 ms
        // after the last one, on a new page id, does.
        long curTime = System.currentTimeMillis();
        long interval = curTime - lastCheckTime;
        lastCheckTime = curTime;

        boolean chapterUpdated = false;
        String newChapter = AdCache.getInstance().curPageId;
        if (!TextUtils.equals(newChapter, lastChapterKey)) {
            chapterUpdated = true;
        }
        lastChapterKey = newChapter;

        // All four conditions must pass: at least 1000 ms since the previous call, a different
        // page id, a reader who is not logged in, and a view that is not illegal.
        if (interval < 1000 || !chapterUpdated || NovelUtils.isLoggedIn() || isIllegal) {
            return;
        }

        // Flushes what BannerAdController queued, such as events deferred by the
        // pendingDiscardEvent flag and show reports queued by queueReportShow.
        BannerAdController.flushPendingEvents();
        BannerAdController.flushPendingRequests();
        NovelLog.logDebug("bannerAls", "adinside show pv");
    }

    public void makeAdView(Context context) {
        NovelLog.logDebug("adinside", "step1.1 in host: makeAdView");
        // A ready view (state 2) is never rebuilt; resetAdState must set it back to 0 first.
        if (adState == 2) {
            return;
        }
        int layoutId = getContainerLayoutId();
        // Inflated with UbcUtils.getContext() and no parent, so layout params are set when the
        // host attaches the root.
        adRootView = (NovelAdRootView) LayoutInflater.from(UbcUtils.getContext()).inflate(layoutId, null);
        if (adRootView != null) {
            adRootView.owner = this;
            adRootLayout = adRootView.findViewById(com.example.novelaarmerge.R.id.ad_root_layout);
            adViewContainer = (RelativeLayout) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_view_container);
            if (adViewContainer != null) {
                // The string tag lets other code find this container by tag.
                adViewContainer.setTag("ad_view_container");
            }
            bitmapContainer = (RelativeLayout) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_jili_text_view);
            jiliTextViewLayout = (RelativeLayout) adRootView.findViewById(com.example.novelaarmerge.R.id.ad_jili_text_view_layout);
        }

        if (adRootLayout != null) {
            adRootLayout.setOnClickListener(this);
        }

        BannerLifecycleCallbacks lifecycleCallbacks = new BannerLifecycleCallbacks(this);
        // This attach listener is added on every call that gets past the ready check, including
        // calls made while the state is 1.
        adRootView.addOnAttachStateChangeListener(new AttachStateListener(this, lifecycleCallbacks));

        // State 1 means preparation is in progress, so the controllers are not created twice.
        // Otherwise the state moves from 1 to 2 within this one call, and later calls return
        // early.
        if (adState != 1) {
            largeVideoPlayerHolder = new NovelAdInnerCoverController(!isIllegal);
            videoController = new AdVideoController(!isIllegal);
            updateAdState(1);
            if (adRootView != null) {
                adRootView.setTag(R.color.BC132_n, true);
            }

            if (!NovelUtils.isLoggedIn()) {
                StringUtils2.applyReaderProperty("updateAdBitmap", "");
            }

            onStateChanged(SdkProvider.isNightMode());

            updateAdState(2);

            // The second bitmap refresh happens only for views that are not illegal; the first one
            // above does not check this.
            if (!NovelUtils.isLoggedIn() && !isIllegal) {
                StringUtils2.applyReaderProperty("updateAdBitmap", "");
            }

            adRootView.addOnAttachStateChangeListener(new MarkMoreMenu(this));
            if (!isIllegal && adRootView != null) {
                adRootView.invalidate();
            }
        }
    }

    /**
     * The only writer of adState; each change is logged with its stage number.
     */
    public void updateAdState(int stage) {
        NovelLog.logDebug("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + stage);
        adState = stage;
    }

    /**
     * Returns early when the root is missing. The reader theme color is applied to the root layout
     * and to the banner image's parent, the banner URL is loaded again, and the reader is asked to
     * refresh its ad bitmap. Any exception in these steps is logged and not thrown.
     */
    @Override
    public void onStateChanged(boolean isNight) {
        if (adRootView == null) {
            return;
        }
        Context context = adRootView.getContext();
        context.getResources();
        int nightColorId = NovelAdHelper.getReaderThemeColor(context);

        try {
            if (adRootLayout != null) {
                adRootLayout.setBackgroundColor(nightColorId);
            }

            if (bannerImage != null) {
                if (!TextUtils.isEmpty(bannerChapterKey)) {
                    bannerImage.setImageUrl(bannerChapterKey);
                    ViewParent viewParent = bannerImage.getParent();
                    if (viewParent instanceof View) {
                        ((View) viewParent).setBackgroundColor(nightColorId);
                    }
                }
            }

            ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty("updateAdBitmap", "");
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    /**
     * Back to 0, which lets the next makeAdView build the view again.
     */
    public void resetAdState() {
        updateAdState(0);
    }

    /**
     * Returns null when the slot, its second element or its AdInfo is missing; otherwise returns
     * the AdInfo's encourage card.
     */
    public AppCard getAdData() {
        ResultSet adResponse = null;
        if (adSlot != null) {
            adResponse = adSlot.second;
        }
        AdInfo adInfo = null;
        if (adResponse != null) {
            adInfo = adResponse.info;
        }
        return adInfo == null ? null : adInfo.getEncourageInfo();
    }

    /**
     * Always returns false.
     */
    public boolean hasPendingReward() {
        return false;
    }

    /**
     * Shows only an ad whose style is "banner" and that has at least one image, and only when the
     * root exists. The first call replaces all root children with the banner layout, using 20dp
     * top and 4dp bottom padding. Later calls keep that view and the URL stored by the first call.
     */
    @SuppressLint("PrivateResource")
    public final boolean showBannerAd(AdInfo sub) {
        if (sub == null) {
            return false;
        }

        if (!"banner".equals(sub.style)) {
            return false;
        }

        List<String> images = sub.images;
        if (images == null || images.size() == 0) {
            return false;
        }

        if (null == adRootView) {
            return false;
        }
        NovelLog.logDebug("ReaderAdViewProcessor", "showBanner ad");
        if (bannerImage == null) {
            adRootView.removeAllViews();
            adRootView.setPadding(0, adRootView.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_dimens_20dp),
                    0, adRootView.getResources().getDimensionPixelSize(com.example.novelaarmerge.R.dimen.novel_dimens_4dp));
            View bannerView = LayoutInflater.from(adRootView.getContext()).inflate(com.example.novelaarmerge.R.layout.reader_ad_banner,
                    adRootView, false);
            bannerImage = bannerView.findViewById(com.example.novelaarmerge.R.id.ad_banner_inside);
            bannerChapterKey = sub.images.get(0);
            // Clicks on the image carry the AdInfo that built the banner.
            bannerImage.setOnClickListener(new ChapterClickListener(this, sub));

            adRootView.addView(bannerView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // The show event is logged on every successful call, including calls that reuse the
        // existing banner.
        NovelAdHelper.logAdShowEvent("show", "yunyingencodechapter");
        bannerImage.setImageUrl(bannerChapterKey);
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    // 显示大图或视频广告
    public final boolean showLargeVideoAd(AppCard appCard, FeatureFlags featureFlags) {
        // Returns false without a root or a card. When ads are disabled it also reports show state
        // 3, the same value bindAdData reports on failure.
        if (adRootView == null || appCard == null) {
            return false;
        }

        if (!NovelAdManager.isAdEnabled()) {
            NovelForceAdUtils.notifyAdShowState(3);
            return false;
        }

        int layoutId;
        int bitmapId;
        String style = appCard.style;
        // Only "largeVideoDownload" picks the download layouts; any other style, such as
        // "largeVideo", gets the plain ones. isIllegal changes the main layout only, never the
        // bitmap layout.
        if ("largeVideoDownload".equals(style)) {
            if (isIllegal) {
                layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_illegal;
            } else {
                layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download;
            }
            bitmapId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            if (isIllegal) {
                layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_illegal;
            } else {
                layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video;
            }
            bitmapId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_large_video_bitmap;
        }
        // The main layout goes into the ad container; a matching copy goes into the bitmap
        // container when one was inflated.
        adViewContainer.addView(LayoutInflater.from(UbcUtils.getContext())
                .inflate(layoutId, null));

        if (null != bitmapContainer) {
            bitmapContainer.addView(LayoutInflater.from(UbcUtils.getContext())
                    .inflate(bitmapId, null));
        }

        if (largeVideoPlayerHolder != null) {
            String adSrc = null;
            // The ad source is the slot key, or null when no slot response is stored.
            if (adSlot != null && adSlot.second != null) {
                adSrc = adSlot.second.key;
            }
            largeVideoPlayerHolder.bindAd(appCard, adRootView, adSrc, featureFlags);
        }

        // Illegal views report show urls at once; the others through queueReportShow.
        if (isIllegal) {
            NovelAdHelper.reportShowUrls();
        } else {
            BannerAdController.queueReportShow();
        }

        return true;
    }

    /**
     * Main layout: the illegal variant when illegal; otherwise the small layout when the reader is
     * logged in or the flags are compact, else the large layout. The bitmap layout depends only on
     * the compact flag. For example, a view that is not illegal, with no login and null flags,
     * gets the large main and large bitmap layouts. Unlike showLargeVideoAd, the show report is
     * always queued, even for illegal views.
     */
    public final boolean showVerticalVideoAd(AppCard appCard, FeatureFlags featureFlags) {
        if (adRootView == null || appCard == null) {
            return false;
        }

        if (!NovelAdManager.isAdEnabled()) {
            NovelForceAdUtils.notifyAdShowState(3);
            return false;
        }

        int layoutId;
        int bitmapId;
        if (isIllegal) {
            layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vertical_video_illegal;
        } else {
            if (NovelUtils.isLoggedIn() || (featureFlags != null && featureFlags.compact)) {
                layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_small;
            } else {
                layoutId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large;
            }
        }
        if (featureFlags != null && featureFlags.compact) {
            bitmapId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_small_bitmap;
        } else {
            bitmapId = com.example.novelaarmerge.R.layout.novel_view_ad_inner_vv_large_bitmap;
        }
        adViewContainer.addView(LayoutInflater.from(UbcUtils.getContext())
                .inflate(layoutId, null));

        if (null != bitmapContainer) {
            bitmapContainer.addView(LayoutInflater.from(UbcUtils.getContext())
                    .inflate(bitmapId, null));
        }

        if (videoController != null) {
            String adSrc = null;
            if (adSlot != null && adSlot.second != null) {
                adSrc = adSlot.second.key;
            }
            videoController.bind(appCard, adRootView, adSrc, featureFlags);
        }
        // The tag becomes false when flags are null or have neither compact nor showBadge set,
        // overwriting the true set earlier.
        adRootView.setTag(R.color.BC132_n, (featureFlags != null && (featureFlags.compact || featureFlags.showBadge)) ? true : false);
        BannerAdController.queueReportShow();

        return true;
    }

    /**
     * Static pass-throughs from here on: each one reads or writes one field, or calls one instance
     * method, on the given view.
     */
    public static String getAdKey(ReaderInnerAdView adView) {
        return adView.adKey;
    }

    /**
     * Returns the stored slot so the call can be used as a value.
     */
    public static PairResult setAdSlot(ReaderInnerAdView adView, PairResult slot) {
        adView.adSlot = slot;
        return slot;
    }

    public static void callShowJiliAd(ReaderInnerAdView adView, RewardInfo rewardInfo) {
        adView.showJiliAd(rewardInfo);
    }

    public static void callRegisterThemeListener(ReaderInnerAdView adView) {
        adView.registerThemeListener();
    }

    public static void callReportPv(ReaderInnerAdView adView) {
        adView.reportPvIfChanged();
    }

    /**
     * Loads the view's ad: the reader's direct ad request (AdRequest), whose answer or failure goes
     * to the view's load callback (AdDataCallback), which binds it.
     */
    public static void loadAd(ReaderInnerAdView adView) {
        // The callback is attached before execute. When execute returns false, the failure is
        // passed to the same callback, so one callback handles both outcomes.
        AdRequest task = new AdRequest(NovelForceAdUtils.buildReportPayload(NovelAdRepository.positionCode));
        task.callback = adView.themeListener;
        if (!task.execute()) {
            adView.themeListener.onFailure();
        }
    }

    public static AdConfig2 getAdConfig(ReaderInnerAdView adView) {
        return adView.adData;
    }

    public static AdConfig2 setAdConfig(ReaderInnerAdView adView, AdConfig2 config) {
        adView.adData = config;
        return config;
    }

    public static PairResult getAdSlot(ReaderInnerAdView adView) {
        return adView.adSlot;
    }

    public static AdVideoController getVideoController(ReaderInnerAdView adView) {
        return adView.videoController;
    }

    public static AdRequestInfo getRequestInfo(ReaderInnerAdView adView) {
        return adView.requestInfo;
    }

    public static void callRegisterRewardListener(ReaderInnerAdView adView) {
        adView.registerRewardListener();
    }

    public static boolean isIllegal(ReaderInnerAdView adView) {
        return adView.isIllegal;
    }

    public static NovelAdInnerCoverController getLargeVideoPlayerHolder(ReaderInnerAdView adView) {
        return adView.largeVideoPlayerHolder;
    }

    public final void showJiliAd(RewardInfo rewardInfo) {
        // Keyed on this instance, so each view has its own listener, which runs once and
        // unregisters itself on the first event.
        CursorCloser.register(this, NovelAdJiliVideoView.RewardDialogEvent.class, new AdResultCallback() {
            @Override
            public void onEvent(Object result) {
                NovelAdJiliVideoView.RewardDialogEvent event = (NovelAdJiliVideoView.RewardDialogEvent) result;
                long duration = 0;
                CursorCloser.unregister(ReaderInnerAdView.this);
                // Nothing happens when a free reward is already active. Without reward info, only
                // the tail ad state is updated.
                if (!RewardManager.getInstance().rewardActive) {
                    if (rewardInfo == null) {
                        NovelForceAdUtils.updateTailAdState();
                        return;
                    }
                    try {
                        // "time" values are seconds turned into milliseconds, so "30" gives 30000;
                        // "chapter" values are used as they are, so "3" gives 3. Any other type,
                        // or a value that is not a number, leaves the duration at 0, and the
                        // reward still starts with that duration.
                        if (rewardInfo.type.equals("time")) {
                            duration = Long.valueOf(rewardInfo.value) * 1000;
                        } else if (rewardInfo.type.equals("chapter")) {
                            duration = Long.valueOf(rewardInfo.value);
                        }
                    } catch (NumberFormatException e) {
                        NovelLog.logException(e);
                    }
                    RewardManager.getInstance().startFreeReward(rewardInfo.type, duration);
                    NovelForceAdUtils.updateTailAdState();
                    NovelPrefs.setEvaVideoState("unclick");
                }
            }
        });
    }

    public final void registerRewardListener() {
        // Keyed on the static eventLock, so the registration is shared by all instances. It runs
        // once, unregistering itself before it records "reward_not_complete".
        CursorCloser.register(eventLock, NovelAdJiliVideoView.PlayerRefreshEvent.class, new AdResultCallback() {
            @Override
            public void onEvent(Object result) {
                NovelAdJiliVideoView.PlayerRefreshEvent event = (NovelAdJiliVideoView.PlayerRefreshEvent) result;
                CursorCloser.unregister(ReaderInnerAdView.eventLock);
                NovelPrefs.setEvaVideoState("reward_not_complete");
            }
        });
    }

    public final void registerThemeListener() {
        // Keyed on the theme-change tag string, with EmptyHolder as the event type.
        // BannerResultCallback receives this view when the event fires.
        CursorCloser.register("EVENT_TAG_THEME_CHANGE", EmptyHolder.class, new BannerResultCallback(this));
    }
}
