/*
 * Static helpers link the novel reader to its ads, its stats and a few screen actions. The ad
 * getters read the config for the page in AdCache.curPageId, then walk from it to the first ad
 * info and its first content item. The bind methods look up a page's config by id and hand its
 * video ad to a runnable on CursorCloser. The reporting methods send numbered events, mostly
 * tagged with the shared static adSourceTag and with book ids read from
 * ReaderRepositoryHolder.repository. The other helpers build reward dialogs, browser shares, a
 * desktop shortcut and the reader's background color.
 */
package app.novel.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.novel.config.SdkProvider;
import novel.pay.preview.NovelEventReporter;
import app.ad.inner.widget.sub.action.handlers.AdClickRunnable;
import app.ad.inner.widget.sub.action.handlers.AdViewRunnable;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;
import app.ad.inner.widget.novel.reader.CursorCloser;
import base.app.activity.util.ActivityStack;
import app.stats.report.AdPageInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.stats.report.StatsReporter;
import app.novel.toast.ToastHelper2;
import app.reader.BookInfo;
import app.reader.BookInfo2;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.ReaderPluginInfo;
import app.reader.ad.AdCache;
import app.reader.ad.ReaderInnerAdView;
import app.reader.data.ReaderAdManager;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;
import app.actionbar.ReaderActivityBase;
import lib.novel.core.business.stat.type.ClickEvent;
import app.browser.kernel.BrowserKind;
import app.browser.kernel.BrowserProfile;
import ad.fetch.AdDialogClickHandler;
import ad.fetch.AdLoader;
import ad.fetch.FreeAdBuyCallback;
import ad.fetch.NovelAdRepository;
import ad.fetch.NovelForceAdUtils;
import ad.response.AdConfig2;
import ad.response.AdInfo;
import app.novel.reader.ad.response.AdResponse;
import ad.response.AppCard;
import ad.response.BannerConfig;
import ad.response.ComposeAdResponse;
import ad.response.MarkMoreMenu;
import ad.response.RewardInfo;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.adauth.AlertDialog2;
import app.novel.newuser.ShareInfo;

/**
 * Holds only static members and shared static fields; callers use its methods without making an
 * instance.
 */
public abstract class NovelAdHelper {
    /**
     * Shared module tag that the reporting methods send as the source module or value; methods
     * that find a hijacked book send "aladdin_zhuanma" for that event instead but leave this field
     * unchanged.
     */
    public static String adSourceTag;
    public static String adPositionCode;

    /** The source tag the reader's ad stats carry (the one the last show event set). */
    public static String getPageSourceTag() {
        return adSourceTag;
    }

    public static boolean hasClickUrls;

    public static void trackClickUrls() {
        // Stays null unless the current page has a first content item with monitor URLs, so with
        // no ad loaded the loop below never runs.
        List<String> list = null;
        JSONArray monitorUrls;
        if (getFirstContentInfo() != null && (monitorUrls = getFirstContentInfo().monitorUrl) != null) {
            list = new ArrayList<>();
            for (int i = 0; i < monitorUrls.length(); i++) {
                // Entries that are not JSON objects, or that have an empty "click_url", are
                // skipped, so the list holds only non-empty URLs in array order.
                JSONObject jsonObject = monitorUrls.optJSONObject(i);
                if (jsonObject != null) {
                    String clickUrl = jsonObject.optString("click_url");
                    if (!TextUtils.isEmpty(clickUrl)) {
                        list.add(clickUrl);
                    }
                }
            }
        }

        if (list != null && list.size() > 0) {
            for (String url : list) {

            }
        }
    }

    /**
     * Returns false when the link URL is empty, when the context is null or when building the JSON
     * fails, and returns true once the download task is queued.
     */
    public static boolean shareToBrowser(Activity context, ShareInfo shareInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", shareInfo.title);
            json.put("type", "1");
            json.put("content", shareInfo.content);
            json.put("linkUrl", shareInfo.linkUrl);
            // Uri.parse is applied to the raw image URL, and only JSONException is caught below,
            // so anything else thrown here or by a null shareInfo reaches the caller.
            json.put("iconUrl", Uri.parse(shareInfo.imageUrl));
            if (TextUtils.isEmpty(json.toString())) {
                return false;
            }
            BrowserProfile profile = new BrowserProfile();
            // URL and title are read back out of the JSON, so a null link or title comes back as
            // an empty string from optString rather than as null.
            profile.url = json.optString("linkUrl");
            profile.title = json.optString("title");
            if (TextUtils.isEmpty(profile.url)) {
                return false;
            }

            BrowserKind kind = BrowserKind.LIGHT;
            if (TextUtils.isEmpty(profile.title)) {
                // An empty title is replaced so the profile always carries some title; an empty
                // URL has already returned false above.
                profile.title = "none";
            }
            // The callback is built before the null check, so it is created even when the method
            // then returns false.
            ActivityEventCallback shareCallback = new ActivityEventCallback(context);
            if (context != null) {
                CursorCloser.execute(new PendingDownloadTask(context, profile, shareCallback));
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Config lookup for the page named by AdCache.curPageId; an empty or null id gives null
     * without touching the cache, and the getters below all start here.
     */
    public static AdConfig2 getCurrentBookData2() {
        String pageId = AdCache.getInstance().curPageId;
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        return AdCache.getInstance().get(pageId);
    }

    /**
     * Attaches the container first, whatever happens next, then binds only when the reader has an
     * ad state and the cache holds a config with a style for this id.
     */
    public static void bindCardAd(String bookId, View wrappedAdView) {
        if (wrappedAdView != null) {
            NovelEventReporter.attachContainer((ViewGroup) wrappedAdView.findViewById(R.id.ad_view_container));
        }

        ReaderInnerAdView innerAdState = ReaderAdManager.getInstance().adState;
        if (innerAdState == null) {
            return;
        }
        ConcurrentHashMap<String, AdConfig2> adMap = AdCache.getInstance().cacheMap;
        AdConfig2 data = adMap == null ? null : adMap.get(bookId);
        if (data != null) {
            AppCard adItem = data.getAdItem();
            if (adItem != null && !TextUtils.isEmpty(adItem.style)) {
                String style = adItem.style;
                // Horizontal video styles use the player holder and the cached large video for the
                // id; vertical styles use the video controller; any other style returns before the
                // night-mode update at the end.
                if ("largeVideo".equals(style) || "largeVideoDownload".equals(style)) {
                    if (innerAdState.largeVideoPlayerHolder == null) {
                        return;
                    }
                    // The holder or controller check comes before this one, so a missing holder
                    // returns early, while an empty id or a null view only skips the runnable and
                    // still reaches the night-mode update.
                    if (!TextUtils.isEmpty(bookId) && wrappedAdView != null) {
                        CursorCloser.execute(new AdViewRunnable(innerAdState.largeVideoPlayerHolder, AdCache.getInstance().getLargeVideo(bookId), wrappedAdView));
                    }
                } else {
                    if ("largeVideoVertical".equals(style) || "largeVideoDownloadVertical".equals(style)) {
                        if (innerAdState.videoController == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(bookId) && wrappedAdView != null) {
                            // Re-reads the config from the cache and passes its item only when its
                            // style is still vertical, so the runnable may get a null item if the
                            // entry changed in between.
                            AppCard adItem1 = null;
                            ConcurrentHashMap<String, AdConfig2> adMap1 = AdCache.getInstance().cacheMap;
                            AdConfig2 adConfig = adMap1 == null ? null : adMap1.get(bookId);
                            if (adConfig != null) {
                                AppCard adItem2 = adConfig.getAdItem();
                                if (adItem2 != null && ("largeVideoVertical".equals(adItem2.style) || "largeVideoDownloadVertical".equals(adItem2.style))) {
                                    adItem1 = adConfig.getAdItem();
                                }
                            }
                            CursorCloser.execute(new app.ad.inner.widget.sub.action.callback.AdViewRunnable(innerAdState.videoController, adItem1, wrappedAdView));
                        }
                    } else {
                        return;
                    }
                }

                // Runs after a runnable is queued, not after it has run, and applies the current
                // night-mode flag to the ad state.
                innerAdState.onStateChanged(SdkProvider.isNightMode());
            }

        }
    }


    /**
     * Sends event 1022 with "noad" and "novel" fixed in place and the three arguments filling the
     * other slots.
     */
    public static void logNoAdEvent(String string, String string2, String string3) {
        app.anim.layer.AdViewFactory.logEvent("1022",
                string,
                string2,
                "noad",
                "novel",
                string3,
                null);
    }

    public static void reportShowUrls() {
        // Collects "show_url" values from the same first content item and in the same way as
        // trackClickUrls collects click URLs.
        List<String> list = null;
        JSONArray monitorUrls;
        if (getFirstContentInfo() != null && (monitorUrls = getFirstContentInfo().monitorUrl) != null) {
            list = new ArrayList<>();
            for (int i = 0; i < monitorUrls.length(); i++) {
                JSONObject jsonObject = monitorUrls.optJSONObject(i);
                if (jsonObject != null) {
                    String showUrl = jsonObject.optString("show_url");
                    if (!TextUtils.isEmpty(showUrl)) {
                        list.add(showUrl);
                    }
                }
            }
        }

        if (list != null && list.size() > 0) {
            for (String url : list) {

            }
        }
    }

    /**
     * Expects at least four colon-separated fields and reads the reward count from the fourth; for
     * "a:b:c:5" the count is 5.
     */
    public static void handleRewardCode(String adDismissCallToAction) {
        if (!TextUtils.isEmpty(adDismissCallToAction) && adDismissCallToAction.split(":").length >= 4) {
            String[] split = adDismissCallToAction.split(":");
            String bookId = String.valueOf(app.novel.reader.NovelUtils.getCatalogUpdateTime());
            // Integer.valueOf throws NumberFormatException when the fourth field is not a whole
            // number, for example "a:b:c:x", and nothing here catches it.
            int rewardCount = Integer.valueOf(split[3]);
            NovelForceAdUtils.reportRewardCode(NovelAdRepository.RewardCode.create(bookId, rewardCount));
        }
    }

    /**
     * Puts the shared request-stats fields for the reader page into the handler, then ends it; the
     * parameters are put before end() is called.
     */
    public static void reportAdRequestTime(UnionFlowHelper adLoadHandler) {
        HashMap<String, String> param = new HashMap<>();
        param.put("source", "adrequesttime");
        param.put("page", "reader");
        param.put("from", "novel");
        param.put("value", NovelAdHelper.adSourceTag);
        JSONObject ext = new JSONObject();
        try {
            ext.put("bookid", String.valueOf(app.novel.reader.NovelUtils.getCatalogUpdateTime()));
            // Time elapsed since the flow started; a start of 1000 ms and a current time of 1350
            // ms give a duration of 350.
            long duration = System.currentTimeMillis() - adLoadHandler.flow.startTime;
            ext.put("duration", duration);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the ext string is still sent with whatever fields
            // were set before it.
            e.printStackTrace();
        }
        param.put("ext", ext.toString());
        adLoadHandler.putParams(param);
        adLoadHandler.end();
    }

    /**
     * Logs the click, then either reports the given items for a free ad or gathers the current
     * ad's click URLs.
     */
    public static void handleAdClick(PageType pageType, AdPosition position, String action, boolean freeAd, List<String> reportItems) {
        // Page-turn mode 2 is sent as "0" and every other mode as "1".
        boolean isUpDownMode = ReaderManager.getInstance(UbcUtils.getContext()).pageTurnMode == 2;
        logAdEvent(ClickEvent.CLICK, pageType, position, action,
                isUpDownMode ? "0" : "1",
                null, null, "0");

        if (freeAd) {
            StatsReporter.reportListItems(reportItems);
        } else {
            NovelAdHelper.trackClickUrls();
        }
    }

    /**
     * Follows afd, then its first MarkMoreMenu, then that menu's first AdResponse, and returns
     * null as soon as any step is null or empty.
     */
    public static AdResponse getFirstAdInfo(AdConfig2 data) {
        if (data == null) {
            return null;
        }

        ComposeAdResponse afd = data.afd;
        if (afd == null) {
            return null;
        }
        List<MarkMoreMenu> ads = afd.ads;
        if (ads == null || ads.size() == 0) {
            return null;
        }
        MarkMoreMenu adConfig = ads.get(0);
        if (adConfig == null) {
            return null;
        }
        List<AdResponse> adInfos = adConfig.adInfos;
        if (adInfos == null || adInfos.size() == 0) {
            return null;
        }
        return adInfos.get(0);
    }

    /**
     * Parses a fixed intent URI into the shortcut's target; if parsing fails, the method returns
     * before anything is drawn or launched.
     */
    public static void createDesktopShortcut(Context context) {
        Intent shortcut = null;
        try {
            String str = "novelreader://appTab/select?item=home&upgrade=0&params=%7B%22channel%22%3A%2232%22%2C%22ceiling%22%3A%221%22%2C%22tab_info%22%3A%7B%22id%22%3A%2232%22%2C%22name%22%3A%22%E5%B0%8F%E8%AF%B4%22%2C%22canDelete%22%3A%221%22%2C%22canDegrade%22%3A%221%22%2C%22canTTS%22%3A%220%22%2C%22rnInfo%22%3A%7B%22bundleId%22%3A%22box.rnplugin.feedhn%22%2C%22moduleName%22%3A%22Novel%22%7D%7D%2C%22tab_extend_info%22%3A%22%7B%5C%22fromaction%5C%22%3A%5C%22novel_reader%5C%22%7D%22%7D&next=novelreader%3a%2f%2fnovel%2fopenNovelTab%3fparam%3d%257b%2522fromaction%2522%253a%2522shortcut%2522%252c%2522tab%2522%253a1000%257d";

            shortcut = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shortcut == null) {
            return;
        }

        // A null context throws here, since only the URI parse above is wrapped in a try.
        final Resources res = context.getResources();
        Drawable iconDrawable = res.getDrawable(R.drawable.novel_add_to_desktop_icon);
        Bitmap bitmapIcon = null;
        if (iconDrawable != null) {
            int width = iconDrawable.getIntrinsicWidth();
            int height = iconDrawable.getIntrinsicHeight();
            // A drawable with no intrinsic size, which reports -1, gets no bitmap, so no shortcut
            // task is scheduled below.
            if (width > 0 && height > 0) {
                // Any drawable that is not opaque needs the alpha channel of ARGB_8888; an opaque
                // one fits in RGB_565, which uses half the memory.
                Bitmap.Config bitmapConfig = iconDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                try {
                    bitmapIcon = Bitmap.createBitmap(width, height, bitmapConfig);
                    if (bitmapIcon != null) {
                        Canvas canvas = new Canvas(bitmapIcon);
                        iconDrawable.setBounds(0, 0, width, height);
                        iconDrawable.draw(canvas);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        // The guide activity is started whether or not the icon bitmap was made, so the user sees
        // the result guide even if no shortcut follows.
        ReaderActivityBase.setPendingAnimations(0, 0, 0, 0);
        Intent mintent = new Intent(UbcUtils.getContext(), NovelFloatGuideActivity.class);
        mintent.putExtra("guide_type", "add_shelf_short_cut_result_unknown");
        mintent.putExtra("is_fullscreen", false);
        NovelUtils.startActivity(UbcUtils.getContext(), mintent);

        if (bitmapIcon != null && !TextUtils.isEmpty("\u9605\u8bfb\u5668")) {
            // Adding the shortcut is scheduled under the "novel_add_to_shelf" tag and is not run
            // straight away.
            CursorCloser.schedule(new BridgeHost(context, "\u9605\u8bfb\u5668", bitmapIcon, shortcut), "novel_add_to_shelf", 3);
        }
    }

    /**
     * Returns the extra value of the first ad info on the current page, or null when the page has
     * no config or no ad info.
     */
    public static String getFirstAdItemCode() {
        if (getCurrentBookData2() != null && getFirstAdInfo(getCurrentBookData2()) != null) {
            return getFirstAdInfo(getCurrentBookData2()).extraValue;
        }
        return null;
    }

    /** Reports an action (type) on a part of the reader (value), with its ext text. */
    public static void reportEvent(String type, String value, String ext) {
        HashMap<String, String> extMap = new HashMap<>();
        if (!TextUtils.isEmpty(ext)) {
            extMap.put("ext", ext);
        }
        // Uses the same event id, 932, as reportAction, but adds an "ext" entry only when ext is
        // non-empty.
        app.anim.layer.AdViewFactory.logEvent("932", type, "reader", value, "novel", NovelAdHelper.adSourceTag, extMap);
    }

    /** Reports an action on a reader's operations banner, with the banner's kind. */
    public static void reportAction(String action, String type) {
        app.anim.layer.AdViewFactory.logEvent("932", type, "reader", action, "novel", NovelAdHelper.adSourceTag, new HashMap<String, String>());
    }

    /**
     * Chooses the source and module by whether the repository's book is hijacked, then sends event
     * 932 with the book id in ext.
     */
    public static void reportReaderEvent(String action) {
        HashMap<String, String> ext = new HashMap<>();
        String bookId = String.valueOf(app.novel.reader.NovelUtils.getCatalogUpdateTime());
        String moduleName = NovelAdHelper.adSourceTag;
        BookInfo bookInfo = ReaderRepositoryHolder.repository.bookInfo;
        String source;
        if (bookInfo != null && bookInfo.hijack) {
            if (TextUtils.isEmpty(bookId)) {
                // For a hijacked book with an empty id, the id is built from the book's key and
                // value.
                bookId = new NovelCoreReaderManagerCallbackImpl(UbcUtils.getContext()).buildParam(bookInfo.key, bookInfo.value);
            }
            String chapterId = bookInfo.chapterId;
            source = "novel_hijack";
            moduleName = "aladdin_zhuanma";
        } else {
            source = "novel";
        }
        ext.put("bookid", bookId);
        app.anim.layer.AdViewFactory.logEvent("932", "", "reader", action, source, moduleName, ext);
    }

    /**
     * Like reportAdRequestTime, but for the encoded-reader page, with the book's gid and cid in
     * place of a book id.
     */
    public static void reportEncodeRequestTime(UnionFlowHelper adLoadHandler) {
        HashMap<String, String> param = new HashMap<>();
        param.put("source", "adrequesttime");
        param.put("page", "encodereader");
        param.put("from", "novel_encode");
        param.put("value", NovelAdHelper.adSourceTag);
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        BookInfo bookInfo = repository.bookInfo;
        ReaderCardData cardData = repository.cardData;
        String cid = "";
        BookInfo2 actionInfo;
        // The cid is the title from the card's action info and stays empty when the card or its
        // action info is missing.
        if (cardData != null && (actionInfo = cardData.actionInfo) != null) {
            cid = actionInfo.bookTitle;
        }

        JSONObject ext = new JSONObject();
        try {
            // gid and cid go into ext only when the repository has a book; duration is always
            // added.
            if (bookInfo != null) {
                ext.put("gid", bookInfo.bookId);
                ext.put("cid", cid);
            }
            ext.put("duration", System.currentTimeMillis() - adLoadHandler.flow.startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("ext", ext.toString());
        adLoadHandler.putParams(param);
        adLoadHandler.end();
    }

    /**
     * Returns the cached large video item for the current page id, or null when no page id is set.
     */
    public static AppCard getCurrentAdItem() {
        String pageId = AdCache.getInstance().curPageId;
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        return AdCache.getInstance().getLargeVideo(pageId);
    }

    @SuppressLint("PrivateResource")
    public static final void requestAdWithNetworkCheck() {
        UbcUtils.getContext();
        // Without a network connection, a network-error toast helper is created and no ad is
        // requested; with one, the reader ad request starts with a new FreeAdBuyCallback.
        if (!NovelUtils.isNetworkConnected()) {
            ToastHelper2.create(UbcUtils.getContext(), R.string.novel_net_error).setCancelable(false);
        } else {
            AdLoader.instance.requestReaderAd(new FreeAdBuyCallback());
        }
    }

    /**
     * Same flow as bindCardAd, but it reads its configs from ResourceCacheRegistry and its
     * controller from ReaderAdManager.cacheEntry, and handles only horizontal video styles.
     */
    public static void bindLargeVideoAd(String bookId, View wrappedAdView) {
        if (wrappedAdView != null) {
            NovelEventReporter.attachContainer((ViewGroup) wrappedAdView.findViewById(R.id.ad_view_container));
        }
        AdHostTargetRunnable adCache = ReaderAdManager.getInstance().cacheEntry;
        if (adCache == null) {
            return;
        }
        // When the cache entry carries reward info, the reward text view in the wrapped view is
        // refreshed before any binding.
        if (adCache.rewardInfo != null && wrappedAdView != null) {
            NovelAdInnerJiliTextView novelAdInnerJiliTextView = (NovelAdInnerJiliTextView) wrappedAdView.findViewById(R.id.ad_jili_text_view);
            if (novelAdInnerJiliTextView != null) {
                novelAdInnerJiliTextView.refresh();
            }
        }
        ConcurrentHashMap<String, AdConfig2> adMap = app.reader.ad.ResourceCacheRegistry.getInstance().entries;
        AdConfig2 data = adMap == null ? null : adMap.get(bookId);
        if (data != null) {
            AppCard adItem = data.getAdItem();
            if (adItem != null && !TextUtils.isEmpty(adItem.style)) {
                String style = adItem.style;
                if ("largeVideo".equals(style) || "largeVideoDownload".equals(style)) {
                    if (adCache.hvController == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(bookId) && wrappedAdView != null) {
                        AppCard adItem2 = null;
                        ConcurrentHashMap<String, AdConfig2> adMap1 = app.reader.ad.ResourceCacheRegistry.getInstance().entries;
                        // Re-reads the config and passes its item only if its style is still a
                        // horizontal video style, otherwise null.
                        AdConfig2 adConfig = adMap1 == null ? null : adMap1.get(bookId);
                        if (adConfig != null) {
                            AppCard adItem1 = adConfig.getAdItem();
                            if (adItem1 != null && ("largeVideo".equals(adItem1.style) || "largeVideoDownload".equals(adItem1.style))) {
                                adItem2 = adConfig.getAdItem();
                            }
                        }
                        CursorCloser.execute(new AdClickRunnable(adCache.hvController, adItem2, wrappedAdView));
                    }
                }
            }
        }
    }

    /**
     * Each nested getter call looks up curPageId again, so the result comes from the page that is
     * current at the moment of the last lookup.
     */
    public static AdInfo getFirstContentInfo() {
        if (getCurrentBookData2() != null && getFirstAdInfo(getCurrentBookData2()) != null) {
            List<AdInfo> items = getFirstAdInfo(getCurrentBookData2()).items;
            if (items != null && items.size() != 0) {
                return items.get(0);
            }
        }
        return null;
    }

    /**
     * Only the action "show" sends an empty page value; every other action sends "encodereader".
     */
    public static void logAdShowEvent(String action, String adPositionName) {
        boolean isBaseNovelEncodeBookShow = action.equals("show");
        String pageNovel = isBaseNovelEncodeBookShow ? "" : "encodereader";
        String adSourceTag = NovelAdHelper.adSourceTag;
        HashMap<String, String> ext = new HashMap<>();
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        BookInfo bookInfo = repository.bookInfo;
        ReaderCardData cardData = repository.cardData;
        String cid;
        ReaderPluginInfo pluginInfo = repository.getPluginInfo();
        BookInfo2 actionInfo;
        if (cardData != null && (actionInfo = cardData.actionInfo) != null) {
            cid = actionInfo.bookTitle;
        } else {
            cid = "";
        }
        // cpid is the plugin info's subtitle, or empty when the repository has no plugin info.
        String cpid = "";
        if (pluginInfo != null) {
            cpid = pluginInfo.subtitle;
        }
        // Defaults to "novel_encode"; a hijacked book switches the source to "novel_hijack" and
        // the module tag for this event to "aladdin_zhuanma".
        String source = "novel_encode";
        // With no book in the repository, ext stays empty and the event is still sent.
        if (bookInfo != null) {
            if (bookInfo.hijack) {
                String gid = bookInfo.bookId;
                if (TextUtils.isEmpty(gid)) {
                    gid = new NovelCoreReaderManagerCallbackImpl(UbcUtils.getContext()).buildParam(bookInfo.key, bookInfo.value);
                }
                ext.put("gid", gid);
                ext.put("cid", bookInfo.chapterId);
                source = "novel_hijack";
                adSourceTag = "aladdin_zhuanma";
            } else {
                ext.put("cid", cid);
            }
            ext.put("gid", bookInfo.bookId);
            ext.put("cpid", cpid);
        }
        app.anim.layer.AdViewFactory.logEvent("1024", action, adPositionName, pageNovel, source, adSourceTag, ext);
    }

    /**
     * Only acts when there is a top activity; a null reward throws at the type check.
     */
    public static final void showRewardDialog(boolean freeAd, RewardInfo reward) {
        if (ActivityStack.getTopActivity() != null) {
            Activity activity = ActivityStack.getTopActivity();
            String content = "";
            String paramText = "";
            if ("time".equals(reward.type)) {
                try {
                    int rewardValue = Integer.parseInt(reward.value);
                    // The value is a count of seconds shown in whole minutes by integer division,
                    // so "150" shows as "2" and anything under "60" shows as "0".
                    String minutes = String.valueOf(rewardValue / 60);
                    content = activity.getString(R.string.novel_ad_reward_dig_content_freetime,
                            minutes);
                    paramText = activity.getString(R.string.novel_text_free_time,
                            minutes);
                } catch (Exception e) {
                    // A value that is not a number leaves content and paramText empty, which the
                    // entry check below treats like an unknown reward type.
                    e.printStackTrace();
                }
            } else if ("chapter".equals(reward.type)) {
                paramText = activity.getString(R.string.novel_text_free_chapter,
                        reward.value);
                content = activity.getString(R.string.novel_ad_reward_dig_content_freechapter,
                        reward.value);
            }

            BannerConfig bannerConfig = NovelPrefsHolder.DEFAULT.entry;
            // With the entry shown (show_entry 1), an empty content opens the full-screen rule guide instead of the
            // dialog and returns. Content is empty for an unknown reward type or a failed parse. A
            // non-empty content is replaced by the merged rule text built from paramText.
            if (bannerConfig != null && bannerConfig.showEntry == 1) {
                if (content == null || content.length() == 0) {
                    if (ActivityStack.getTopActivity() != null) {
                        Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_free_ad_auth_rule_dlg");
                        intent.putExtra("is_fullscreen", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityStack.getTopActivity().startActivity(intent);
                    }
                    return;
                } else {
                    content = activity.getString(R.string.novel_dialog_rule_content_merge, paramText);
                }
            }

            // Title and button labels come from the application context, while the body text comes
            // from the activity.
            Context context = UbcUtils.getContext();
            String title = context.getString(R.string.novel_ad_reward_dig_title);
            String posText = context.getString(R.string.novel_ad_reward_dig_btn);
            String negText = context.getString(R.string.novel_ad_reward_watch_video_btn);
            // The dialog's click handler gets the reward and the freeAd flag, so the buttons act
            // on this particular reward.
            new AlertDialog2(activity, title, content, posText, 0, null, 0,
                    negText, 0, null, null,
                    new AdDialogClickHandler(reward, freeAd)).show();
        } else {
            ActivityStack.getTopActivity();
        }
    }

    public static void reportDetailImageClick(ClickEvent etype) {
        // Logs the event on the detail page's image position, using the current first ad's extra
        // value as the request id.
        logAdEvent(etype, PageType.NOVELDETAIL, AdPosition.IMAGE, getFirstAdItemCode(), null, null, null, null);
    }

    /**
     * Sends event 932 for the encoded reader, with hijacked books reported under "novel_hijack"
     * and the "aladdin_zhuanma" module.
     */
    public static void reportEncodeReader(String action) {
        HashMap<String, String> ext = new HashMap<>();
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        BookInfo bookInfo = repository.bookInfo;
        ReaderCardData cardData = repository.cardData;
        String cid = "";
        String source = "novel_encode";
        String gid = "";
        String moduleName = NovelAdHelper.adSourceTag;
        BookInfo2 actionInfo;
        if (cardData != null && (actionInfo = cardData.actionInfo) != null) {
            cid = actionInfo.bookTitle;
        }
        if (bookInfo != null) {
            gid = bookInfo.bookId;
        }
        if (bookInfo != null && bookInfo.hijack) {
            if (TextUtils.isEmpty(gid)) {
                gid = new NovelCoreReaderManagerCallbackImpl(UbcUtils.getContext()).buildParam(bookInfo.key, bookInfo.value);
            }
            // For a hijacked book, the chapter id replaces the card title as cid.
            cid = bookInfo.chapterId;
            source = "novel_hijack";
            moduleName = "aladdin_zhuanma";
        }
        // gid is added only when non-empty, but cid is always added once a book exists, even if it
        // is empty.
        if (bookInfo != null) {
            if (!TextUtils.isEmpty(gid)) {
                ext.put("gid", gid);
            }
            ext.put("cid", cid);
        }

        app.anim.layer.AdViewFactory.logEvent("932", "", "encodereader", action, source, moduleName, ext);
    }

    @Deprecated
    public static void logAdEvent(ClickEvent etype, PageType pageType, AdPosition position, String reqId, String pageParams, String value, String extJson, String actionString) {
        String pageTypeStr = pageType != null ? pageType.type : null;
        String positionStr = position != null ? position.source : null;
    }

    /**
     * Wraps the map under the key "DELEGATION_BUNDLE"; a HashMap is Serializable, so it can be
     * stored as it is.
     */
    public static Bundle buildDelegationBundle(HashMap<String, String> map) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DELEGATION_BUNDLE", map);
        return bundle;
    }

    /**
     * Returns black for "defaultDark", the reader's own background color for the listed light
     * themes compared without regard to case, and white for a null theme, any other name, or any
     * exception, including a non-String result.
     */
    public static int getReaderThemeColor(Context context) {
        try {
            String theme = (String) ReaderManager.getInstance(context).callReaderMethod("getReaderTheme", new Object[0]);
            if (theme == null) {
                return Color.WHITE;
            }

            if (theme.equalsIgnoreCase("defaultDark")) {
                return Color.BLACK;
            } else if (theme.equalsIgnoreCase("simple")
                    || theme.equalsIgnoreCase("gray")
                    || theme.equalsIgnoreCase("parchment")
                    || theme.equalsIgnoreCase("darkyellow")
                    || theme.equalsIgnoreCase("eye_friendly")
                    || theme.equalsIgnoreCase("memory")
                    || theme.equalsIgnoreCase("simple")

                    || theme.equalsIgnoreCase("lite_gray")
                    || theme.equalsIgnoreCase("lite_yellow")
                    || theme.equalsIgnoreCase("lite_brown")
                    || theme.equalsIgnoreCase("lite_green")
                    || theme.equalsIgnoreCase("lite_pick")
            )
                return ReaderManager.getInstance(context).getThemeBackgroundColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    public static void logReadPageEvent(String action, String value, String extJson) {
        // Sends event 1022 on the "readpage" part, with the ext JSON passed in the module slot and
        // no ext map.
        app.anim.layer.AdViewFactory.logEvent("1022",
                action,
                "readpage",
                value,
                "novel",
                extJson,
                null);
    }

    public static void logAdParams(AdPageInfo pageInfo, PageType pageType, AdPosition position, String pvId, String reqId, String value, String extJson, String actionCode) {
        String pvId0 = pageInfo != null ? pageInfo.pageName : null;
        String pageTypeStr = pageType != null ? pageType.type : null;
        String positionStr = position != null ? position.source : null;
    }
}
