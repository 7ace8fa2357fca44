/*
 * Static helpers for a novel reader that merge bookshelf sync results into local storage, turn ad
 * and feature-switch JSON into model objects, pick night-mode resource variants, start link and
 * deep-link activities, run small view animations, read stored TTS and per-book data, and resolve
 * content URIs to file paths. Ad config flows through parseAdConfig, whose ComposeAdResponse
 * buildPairResult reads, which calls buildResultSet, which calls extractStrings. Every resource
 * helper checks SdkProvider.isNightMode at call time, so a drawable or color fetched before a mode
 * switch keeps the old variant. The only shared state is the two ROM strings that initRomInfo
 * writes.
 */
package app.ui.widget.setting.preference.display;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.example.novelaarmerge.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ad.inner.novel.theme.StateCallback;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.config.SdkProvider;
import app.scheme.dispatch.SchemeRouter;
import app.provider.util.StringUtils2;

import base.app.activity.util.ActivityStack;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.detail.BookshelfRefreshTimer;
import novel.novel.sdk.ad.ShelfHelper;
import app.novel.reader.ad.fetch.source.ClientBridge;
import ad.response.AdConfig2;
import ad.response.AdInfo;
import app.novel.reader.ad.response.AdResponse;
import ad.response.BookListResult;
import ad.response.ComposeAdResponse;
import ad.response.MarkMoreMenu;
import ad.response.OnlineBookInfo;
import ad.response.RewardInfo;
import app.novel.task.BookShelfSync;
import novel.novel.sdk.ad.shelf.launch.ActivityLauncher;
import app.novel.detail.NovelLog;
import novel.novel.sdk.business.base.ShelfSyncer;
import novel.novel.sdk.business.base.common.BookUpdateManager;
import app.book.db.NewTipAlertStore;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.ad.video.AdResult;
import app.novel.ad.video.AdSource;
import app.reader.ReaderManager;
import app.browser.kernel.ReaderUtils;
import com.reader.sdk.lib.json.JsonMapper;
import app.data.model.FeatureFlags;
import app.data.model.PairResult;
import app.data.model.ResultSet;
import app.data.model.RouteConfig;
import app.novel.core.ad.hypertext.shelf.data.tts.ShelfTtsConfig;
import app.novel.core.ad.hypertext.shelf.data.tts.prefs.SharedPrefsWrapper;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import app.tts.model.AppDetail;
import app.novel.toast.ToastHelper2;

/**
 * Every member is static, so the class works as a namespace; being abstract keeps it from being
 * created directly.
 */
public abstract class NovelUtils {
    /**
     * Holds Build.DISPLAY when initRomInfo finds its marker in it, otherwise the text unknown; it
     * stays null until initRomInfo has run.
     */
    public static String romDisplay;
    /**
     * Upper-case ROM or maker name that initRomInfo writes and also returns; it is null before the
     * first call.
     */
    public static String romManufacturer;

    /**
     * 处理书架同步结果
     */
    public static void processBookList(BookListResult result, boolean append) {
        // A null result does nothing at all: no merge, no recommend handling and no
        // ShelfSyncer.sync call.
        if (result != null) {
            // Merging and deleting happen only when an account is signed in, but the recommend
            // handling, the sync and the new-tip pass below run for guests as well.
            if (!TextUtils.isEmpty(app.novel.reader.NovelUtils.getCurrentAccount())) {
                // append merges the delivered items as local books and skips removals and the
                // version check; an empty or null item list merges nothing.
                if (append) {
                    List<OnlineBookInfo> books = result.items;
                    if (books != null && !books.isEmpty()) {
                        BookShelfSync.mergeLocalBooks(result.items);
                    }
                } else {
                    // A full sync merges server books before deleting removedIds, so an id in both
                    // lists ends up deleted.
                    BookShelfSync.mergeServerBooks(result.items);
                    List<String> removedIds = result.removedIds;
                    if (removedIds != null && !removedIds.isEmpty()) {
                        BookShelfSync.deleteByGidStrings(result.removedIds);
                    }
                    // Compares shelf versions: local 5 against server 7 with no pending sync logs
                    // the event and overwrites the stored shelf entry; a local version of 0 skips
                    // the check entirely, and so does a pending sync.
                    int localVersion = BookShelfManager.getInstance().getShelfVersion();
                    int serverVersion = app.novel.reader.NovelUtils.parseIntOrDefault(result.version);
                    if (localVersion != 0 && localVersion != serverVersion && !BookShelfSync.hasPendingSync()) {
                        CursorCloser.logEvent("novel", "show", "shelf", "tuodi", null, null,
                                null);
                        // Writes an empty string under the key CursorCloser.getBookShelfSpKey
                        // returns, in the NOVEL_SP_BOOK_SHELF preferences.
                        SharedPrefsWrapper.get("NOVEL_SP_BOOK_SHELF")
                                .putString(CursorCloser.getBookShelfSpKey(), "");
                    }
                }
            }
            // Recommended books are added to the shelf only if no downloaded book has the same
            // bookId; the download list is read once before the loop, so a recommend saved in this
            // loop is not part of later checks.
            List<OnlineBookInfo> recommendBooks = result.recommends;
            if (recommendBooks != null && recommendBooks.size() > 0) {
                ArrayList<OnlineBookInfo> localBooks = SearchBoxDownloadDao.getInstance().getAllDownloads();
                for (OnlineBookInfo book : result.recommends) {
                    boolean onShelf = false;
                    if (localBooks.size() > 0) {
                        for (OnlineBookInfo localBook : localBooks) {
                            if (localBook.bookId == book.bookId) {
                                onShelf = true;
                                break;
                            }
                        }
                    }
                    // addedIds is made anew for each recommended book, so notifyAdded gets at most
                    // one id, or an empty list when the book was already on the shelf.
                    List<String> addedIds = new ArrayList<>();
                    if (!onShelf) {
                        // BookUpdateManager.prepare runs before the recommend flag is set and the
                        // book saved; the book is marked with type 1 before saveBook so the stored
                        // row carries it.
                        BookUpdateManager.getInstance().prepare();
                        BookShelfManager.getInstance().setRecommended(book.bookId, true);
                        addedIds.add(String.valueOf(book.bookId));
                        book.type = 1;
                        SearchBoxDownloadDao.getInstance().saveBook(book, false, false);
                        ShelfHelper.notifyChanged();
                    }
                    BookUpdateManager.getInstance().notifyAdded(addedIds);
                }
            }
            // The shelf sync starts after both the server merge and the recommend inserts, so it
            // sees the books added above.
            ShelfSyncer.getInstance(UbcUtils.getContext()).sync();
            // A book gets the new-tip flag only when it has a positive updateTime and its
            // id/updateTime key is not yet in NewTipAlertStore. The flag is set before saveItem
            // is called. Exceptions are caught per book, so one bad entry does not stop the rest.
            for (int i = 0; result.items != null && i < result.items.size(); i++) {
                long bookId = result.items.get(i).bookId;
                List<OnlineBookInfo> books = result.items;
                if (books != null) {
                    OnlineBookInfo book = books.get(i);
                    try {
                        String key = ShelfHelper.buildKey("" + bookId, "" + book.updateTime);
                        if (!NewTipAlertStore.getInstance().hasTipKey(key) && book.updateTime > 0L) {
                            book.needNew = 1;
                            SearchBoxDownloadDao.getInstance().saveItem(book);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 解析FeatureFlags配置
     */
    public static FeatureFlags parseFeatureFlags(JSONObject json) {
        // A null object gives null, not a FeatureFlags with defaults, so callers must check for
        // null.
        if (json == null) {
            return null;
        }
        FeatureFlags flags = new FeatureFlags();

        // Each switch block reads one keyed object; a missing key leaves that field at the
        // FeatureFlags default, and a present object whose switch is anything but on sets it
        // false.
        if (json.optJSONObject("1_1") != null) {
            JSONObject syncObj = json.optJSONObject("1_1");
            flags.allowSync = "on".equals(syncObj.optString("switch"));
            // test_time is multiplied by 1000, so a value of 3 gives 3000; a missing test_time
            // gives 0.
            flags.retryCount = syncObj.optInt("test_time") * 1000;
        }

        if (json.optJSONObject("2_1") != null) {
            flags.compact = "on".equals(json.optJSONObject("2_1").optString("switch"));
        }

        if (json.optJSONObject("2_2") != null) {
            flags.showBadge = "on".equals(json.optJSONObject("2_2").optString("switch"));
        }

        if (json.optJSONObject("3_3") != null) {
            flags.rewardOn = "on".equals(json.optJSONObject("3_3").optString("switch"));
        }

        return flags;
    }

    /**
     * 构建广告结果集
     */
    public static ResultSet buildResultSet(MarkMoreMenu config, FeatureFlags flags) {
        // Only the first item of the first AdResponse is used; a null or empty level anywhere on
        // that path returns null.
        if (config == null) {
            return null;
        }

        List<AdResponse> adInfos = config.adInfos;
        if (adInfos == null || adInfos.size() <= 0) {
            return null;
        }

        AdResponse firstAd = adInfos.get(0);
        if (firstAd == null) {
            return null;
        }

        List<AdInfo> items = firstAd.items;
        if (items == null || items.size() <= 0) {
            return null;
        }

        // Show and click monitor lists are both taken from the first item's monitorUrl array; if
        // that item is null, both lists are null while the item slot itself is null too.
        ResultSet resultSet = new ResultSet(
                items.get(0),
                firstAd.extraValue,
                extractStrings("show_url", items.get(0) == null ? null : items.get(0).monitorUrl),
                extractStrings("click_url", items.get(0) == null ? null : items.get(0).monitorUrl),
                flags);

        return resultSet;
    }

    /**
     * 解析广告配置
     */
    public static AdConfig2 parseAdConfig(JSONObject json) {
        if (json == null) {
            return null;
        }

        // Only the first ad_info entry is used; an empty array or a non-object first entry returns
        // null.
        JSONArray adInfo = json.optJSONArray("ad_info");
        if (adInfo == null || adInfo.length() <= 0) {
            return null;
        }

        JSONObject firstInfo = adInfo.optJSONObject(0);
        if (firstInfo == null) {
            return null;
        }

        ClientBridge bridge;
        try {
            String jsonString = firstInfo.toString();
            // The first entry is serialized back to a string and mapped onto ClientBridge; any
            // mapping exception yields null, and the method then returns null.
            bridge = !TextUtils.isEmpty(jsonString) ? new JsonMapper().fromJson(jsonString, ClientBridge.class) : null;
        } catch (Exception e) {
            bridge = null;
        }

        if (bridge == null) {
            return null;
        }

        // adType is 2 when isAfdNon returns true and 1 otherwise.
        boolean isVideo = bridge.isAfdNon();
        AdConfig2 config = new AdConfig2();
        config.adType = isVideo ? 2 : 1;

        ComposeAdResponse composeAd = null;
        // With no info the afd field stays null; otherwise afd holds one ads list with exactly one
        // MarkMoreMenu, whose adInfos holds the converted info.
        if (bridge.info != null) {
            composeAd = new ComposeAdResponse();
            composeAd.ads = new ArrayList();

            MarkMoreMenu videoConfig = null;
            if (bridge.info != null) {
                videoConfig = new MarkMoreMenu();
                videoConfig.adInfos = new ArrayList();
                // Wraps the converted route config as the single ad of a single MarkMoreMenu.
                videoConfig.adInfos.add(AdResponse.convert(bridge.info));
            }
            composeAd.ads.add(videoConfig);
        }
        // valid is set whenever a ClientBridge was mapped, even if afd is null; composeType and
        // flags are not set here.
        config.afd = composeAd;
        config.valid = true;

        return config;
    }

    /**
     * 构建PairResult
     */
    public static PairResult buildPairResult(AdConfig2 config, String composeType, String scene) {
        // Builds up to three parts: a first ResultSet from ads[0], then either a second ResultSet
        // from ads[1] when composeType is non-empty, or a RouteConfig from ads[1] when it is empty
        // and ads[0] qualifies. Null config or afd returns null, not an empty PairResult.
        PairResult result = null;
        if (config != null) {
            ComposeAdResponse afd = config.afd;
            if (afd != null) {
                String responseType = afd.composeType;
                List<MarkMoreMenu> ads = afd.ads;
                ResultSet resultSet2;
                ResultSet secondResultSet;
                RouteConfig routeConfig;
                // A null ads list still yields a PairResult, carrying the original composeType and
                // three null parts.
                if (ads != null) {
                    RewardInfo rewardInfo;
                    boolean isDisplayTypeOne;
                    // A null or missing first entry gives no first ResultSet and no reward info,
                    // which rules out a RouteConfig below.
                    if (ads.size() >= 1 && ads.get(0) != null) {
                        MarkMoreMenu videoConfig = ads.get(0);
                        resultSet2 = buildResultSet(videoConfig, config.flags);
                        rewardInfo = videoConfig.rewardInfo;

                        // isDisplayTypeOne is true only when the first item of the first
                        // AdResponse of ads[0] has displayType 1.
                        isDisplayTypeOne = false;
                        List<AdResponse> adInfos = videoConfig.adInfos;
                        if (adInfos != null && adInfos.size() > 0) {
                            AdResponse adResponse = adInfos.get(0);
                            if (adResponse != null) {
                                List<AdInfo> items = adResponse.items;
                                if (items != null && items.size() > 0) {
                                    AdInfo adInfo1 = items.get(0);
                                    if (adInfo1 != null && adInfo1.displayType == 1) {
                                        isDisplayTypeOne = true;
                                    }
                                }
                            }
                        }
                    } else {
                        resultSet2 = null;
                        rewardInfo = null;
                        isDisplayTypeOne = false;
                    }

                    // With fewer than two ads, responseType is cleared to null below, so the
                    // PairResult never carries a compose type for a single ad.
                    secondResultSet = null;
                    routeConfig = null;
                    if (ads.size() >= 2) {
                        // A non-empty compose type means ads[1] is treated as a second ordinary
                        // ad, and no RouteConfig is built.
                        if (!TextUtils.isEmpty(responseType)) {
                            secondResultSet = buildResultSet(ads.get(1), config.flags);
                        } else {
                            MarkMoreMenu videoConfig2 = ads.get(1);
                            // A RouteConfig needs all three: display type 1 on ads[0], reward info
                            // on ads[0] and a non-null ads[1] with a first item; if any is
                            // missing, routeConfig stays null.
                            if (isDisplayTypeOne && rewardInfo != null && videoConfig2 != null) {
                                List<AdResponse> adInfos2 = videoConfig2.adInfos;
                                if (adInfos2 != null && adInfos2.size() > 0) {
                                    AdResponse adResponse2 = adInfos2.get(0);
                                    if (adResponse2 != null) {
                                        List<AdInfo> items2 = adResponse2.items;
                                        if (items2 != null && items2.size() > 0) {
                                            String extraValue = adResponse2.extraValue;
                                            AdInfo adInfo2 = items2.get(0);
                                            AdResult adResult;
                                            // Without content info the RouteConfig is still built,
                                            // with a null AdResult; with it, the AdResult is
                                            // filled from that info. material, app and
                                            // material.url are dereferenced without checks, while
                                            // extra, track and appInfo are optional.
                                            if (adInfo2 != null && adInfo2.getContentInfo() != null) {
                                                AdSource.SourceInfo sourceInfo = adInfo2.getContentInfo();
                                                adResult = new AdResult();
                                                // bizType is fixed at 2000 and scene comes from the
                                                // caller's scene argument.
                                                adResult.bizType = 2000;
                                                adResult.scene = scene;
                                                adResult.material = sourceInfo.material;
                                                adResult.materialUrl = sourceInfo.material.url;
                                                AdSource.AppInfo appInfo = sourceInfo.app;
                                                adResult.appName = appInfo.appName;
                                                adResult.packageName = appInfo.packageName;
                                                adResult.downloadUrl = appInfo.downloadUrl;
                                                AdSource.Extra extra = sourceInfo.extra;
                                                if (extra != null) {
                                                    adResult.extraTitle = extra.title;
                                                    adResult.extraDesc = extra.desc;
                                                }
                                                // trackExt starts empty so it has a value when there
                                                // is no track info; a present track block overwrites
                                                // all four track fields.
                                                adResult.trackExt = "";
                                                AdSource.TrackInfo trackInfo = sourceInfo.track;
                                                if (trackInfo != null) {
                                                    adResult.trackId = trackInfo.trackId;
                                                    adResult.trackType = trackInfo.trackType;
                                                    adResult.trackUrl = trackInfo.trackUrl;
                                                    adResult.trackExt = trackInfo.trackExt;
                                                }
                                                AppDetail appDetail = adInfo2.appInfo;
                                                if (appDetail != null) {
                                                    adResult.appDetail = appDetail;
                                                }
                                                adResult.extraValue = extraValue;
                                                // applySource runs after the fields above are set,
                                                // so anything it writes wins over them; deeplinkCmd
                                                // is set after it and is not overwritten by it.
                                                adResult.applySource(sourceInfo);
                                                adResult.deeplinkCmd = adInfo2.deeplinkCmd;
                                            } else {
                                                adResult = null;
                                            }
                                            // The RouteConfig shares the rewardInfo object read
                                            // from ads[0].
                                            routeConfig = new RouteConfig(extraValue, rewardInfo, adResult);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        responseType = null;
                    }
                } else {
                    resultSet2 = null;
                    secondResultSet = null;
                    routeConfig = null;
                }

                // The style check runs after the RouteConfig was built, so clearing
                // ads[0].rewardInfo for the two vertical video styles does not remove it from that
                // RouteConfig; it only changes the shared config object for later readers.
                if (resultSet2 != null
                        && !TextUtils.isEmpty(resultSet2.info != null ? resultSet2.info.style : null)) {
                    String style = resultSet2.info != null ? resultSet2.info.style : null;

                    if (("largeVideoVertical".equals(style) || "largeVideoDownloadVertical".equals(style)) &&
                            ads != null && ads.size() > 0 && ads.get(0) != null) {
                        ads.get(0).rewardInfo = null;
                    }
                }

                // The PairResult is built even when all three parts are null.
                result = new PairResult(responseType, resultSet2, secondResultSet, routeConfig);
            }
        }
        return result;
    }

    /**
     * Returns null for an empty key or a null array, else a list with one entry per object element
     * of the array.
     */
    public static List<String> extractStrings(String key, JSONArray array) {
        if (TextUtils.isEmpty(key) || array == null) {
            return null;
        }

        List<String> result = new ArrayList<>();
        // Non-object elements are skipped, and an object lacking the key adds the value optString
        // returns for a missing key; for key show_url, [{"show_url":"a"}, 5, {"x":1}] gives two
        // entries, a first and then that missing-key value.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                result.add(item.optString(key));
            }
        }
        return result;
    }

    /**
     * 获取绘制资源
     */
    public static Drawable getDrawable(int id) {
        // Resource id 0 gives null before the context is touched.
        if (id == 0) {
            return null;
        }

        Context context = UbcUtils.getContext();
        Resources resources = context.getResources();

        // In day mode the id is used as given; in night mode the resource's full name is looked up
        // with the suffix _n, and that variant is used only if it exists.
        if (!SdkProvider.isNightMode()) {
            return resources != null ? resources.getDrawable(id) : null;
        }

        // getResourceName returns a package:type/entry name, so with the suffix appended,
        // getIdentifier resolves it as a fully qualified name, for example a drawable named bg
        // leads to a lookup of bg_n.
        String resourceName = resources.getResourceName(id);
        int nightId = resources.getIdentifier(
                StringUtils2.concatStrings(resourceName, "_n"),
                "drawable",
                context.getPackageName());
        // When no _n resource exists, getIdentifier returns 0 and the original id is kept, so a
        // missing night variant falls back to the day one.
        if (nightId != 0) {
            id = nightId;
        }

        return resources != null ? resources.getDrawable(id) : null;
    }

    /**
     * 获取颜色ColorStateList
     */
    public static ColorStateList getColorStateListById(int id) {
        // Same night lookup as getDrawable but in the color type; id 0 gives null.
        if (id == 0) {
            return null;
        }

        Context context = UbcUtils.getContext();
        Resources resources = context.getResources();

        if (SdkProvider.isNightMode()) {
            String resourceName = resources.getResourceName(id);
            int nightId = resources.getIdentifier(
                    StringUtils2.concatStrings(resourceName, "_n"),
                    "color",
                    context.getPackageName());
            if (nightId != 0) {
                id = nightId;
            }
        }

        // getColorStateList also works for a plain color resource, returning a single-color list.
        return resources != null ? resources.getColorStateList(id) : null;
    }

    /**
     * 获取颜色值
     */
    public static int getColor(int id) {
        // Id 0 returns 0, which reads as a fully transparent color, so callers cannot tell it from
        // a real transparent color.
        if (id == 0) {
            return 0;
        }

        Context context = UbcUtils.getContext();
        Resources resources = context.getResources();

        if (SdkProvider.isNightMode()) {
            String resourceName = resources.getResourceName(id);
            int nightId = resources.getIdentifier(
                    StringUtils2.concatStrings(resourceName, "_n"),
                    "color",
                    context.getPackageName());
            if (nightId != 0) {
                id = nightId;
            }
        }

        // A night variant is looked up in the color type with the _n suffix before the value is
        // read.
        return resources != null ? resources.getColor(id) : 0;
    }

    /**
     * 应用夜间模式滤镜
     */
    public static Drawable applyNightFilter(Drawable drawable) {
        // Night mode sets the filter CommentLoader.grayFilter returns and day mode clears any
        // filter, so calling it after each mode switch keeps the drawable in step; a null drawable
        // is returned as null.
        if (SdkProvider.isNightMode()) {
            if (drawable != null) {
                drawable.setColorFilter(app.ad.inner.widget.comment.util.CommentLoader.grayFilter());
            }
        } else if (drawable != null) {
            drawable.clearColorFilter();
        }
        return drawable;
    }

    /**
     * 获取带滤镜的Drawable
     */
    public static Drawable getTintedDrawable(int resId) {
        // The drawable comes through getDrawable first, so in night mode an _n variant, if
        // present, gets the filter as well.
        if (resId == 0) {
            return null;
        }
        return applyNightFilter(getDrawable(resId));
    }

    /**
     * 打开轻浏览器
     */
    public static void openLightBrowser(String url) {
        // Empty or null URLs are ignored; any error starting the activity is logged, not thrown.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setClass(UbcUtils.getContext(), LightBrowserActivity.class);
            // The URL goes in the bdsb_light_start_url extra; NEW_TASK is needed because the
            // application context is not an activity.
            intent.putExtra("bdsb_light_start_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(UbcUtils.getContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Opens what a page or an ad links to: a web address in the light browser, anything else (a
     * scheme or a JSON command) through the scheme router.
     */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            openLightBrowser(trimmed);
        } else {
            SchemeRouter.invoke(UbcUtils.getContext(), trimmed);
        }
    }

    /**
     * Opens an ad's deep link in its app (the package and, when given, the activity class); a link
     * that cannot be opened is only logged. fromPage is the page the ad was on.
     */
    public static void openDeepLink(String deepLinkUrl, String packageName, String className, String fromPage) {
        try {
            // URI_INTENT_SCHEME parsing accepts intent: URIs as well as plain ones; a malformed
            // link throws URISyntaxException, which the catch below logs.
            Intent intent = Intent.parseUri(deepLinkUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Component and selector from the parsed URI are removed, so only the packageName and
            // className arguments can target a specific component.
            intent.setComponent(null);
            intent.setSelector(null);
            // className is applied only together with a non-empty packageName; with no package,
            // the system resolves the intent among all apps.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
                if (!TextUtils.isEmpty(className)) {
                    intent.setClassName(packageName, className);
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(UbcUtils.getContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public static void openLink(String url) {
        openUrl(url);
    }

    /**
     * 打开广告落地页
     */
    public static void openAdLandingPage(String url, String adId, String packageName, String extraData) {
        // An empty URL skips both the JSON building and the launch.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The ad extra object maps adId to name, packageName to icon and extraData to ext, with
        // business fixed to novel; if building it throws, the page still opens with adExtra left
        // as initialized.
        String adExtra = "";
        try {
            JSONObject adObj = new JSONObject();
            adObj.put("name", adId);
            adObj.put("icon", packageName);
            adObj.put("ext", extraData);
            adObj.put("business", "novel");
            adExtra = adObj.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }

        try {
            Intent intent = new Intent();
            intent.setClass(UbcUtils.getContext(), LightBrowserActivity.class);
            intent.putExtra("bdsb_light_start_url", url);
            // Compared with openLightBrowser, the landing page adds adFlag and lp_org_type extras
            // so the browser can tell it is an ad page.
            intent.putExtra("adFlag", adExtra);
            intent.putExtra("lp_org_type", "ad");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(UbcUtils.getContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * 交叉淡入淡出图片
     */
    public static void crossFadeImage(ImageView imageView, int fromResId, int toResId, int duration) {
        if (imageView == null) {
            return;
        }

        try {
            // Both ids are read without night-mode handling; an invalid id throws
            // Resources.NotFoundException, which the catch logs, leaving the image unchanged.
            TransitionDrawable transitionDrawable =
                    new TransitionDrawable(new Drawable[]{
                            UbcUtils.getContext().getResources().getDrawable(fromResId),
                            UbcUtils.getContext().getResources().getDrawable(toResId)
                    });
            // With cross-fade on, the first layer fades out while the second fades in, rather than
            // the second being drawn over an opaque first one.
            transitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transitionDrawable);
            // startTransition must follow setImageDrawable so the view is drawing the
            // TransitionDrawable when it animates; duration is in milliseconds.
            transitionDrawable.startTransition(duration);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * 动画渐变背景色
     */
    public static void animateBackground(View view, int fromColor, int toColor,
                                         int duration, AnimationCallback callback) {
        // A null view returns at once and the callback is never invoked.
        if (view == null) {
            return;
        }

        try {
            // ArgbEvaluator interpolates each channel, alpha included, between the two packed ARGB
            // ints; each frame's value goes to BackgroundColorUpdater.
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            colorAnimator.addUpdateListener(new BackgroundColorUpdater(view));
            // The callback is wrapped by AnimationCallbackAdapter so it can follow the animator's
            // lifecycle events; the callback may be null here.
            colorAnimator.addListener(new AnimationCallbackAdapter(callback));
            colorAnimator.setDuration(duration);
            colorAnimator.start();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * 动画渐变文字颜色
     */
    public static void animateTextColor(TextView view, int fromColor, int toColor, int duration) {
        if (view == null) {
            return;
        }

        try {
            // No completion callback is attached, unlike animateBackground.
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            colorAnimator.addUpdateListener(new TextColorUpdater(view));
            colorAnimator.setDuration(duration);
            colorAnimator.start();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * 动画改变透明度
     */
    public static void animateAlpha(View view, int fromAlpha, int toAlpha, int duration) {
        if (view == null) {
            return;
        }

        // Alpha values arrive as ints and are cast to float, so only whole values such as 0 and 1
        // can be passed, making each call a full fade.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", (float) fromAlpha, (float) toAlpha);
        alphaAnimator.setDuration(duration);
        alphaAnimator.start();
    }

    /**
     * 显示Toast
     */
    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Empty text shows nothing; the toast is built on the application context and shown with
        // showHighlight.
        ToastHelper2 toast = ToastHelper2.create(UbcUtils.getContext(), text);
        toast.showHighlight();
    }

    public static void notifyStack(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // Errors from ActivityStack.startScheme are logged rather than passed to the caller.
        try {
            ActivityStack.startScheme(UbcUtils.getContext(), event);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Returns the stored legal TTS voice JSON, or a built-in array of four voice entries when the
     * key is absent or the preferences object is null. Each entry has display names for online and
     * offline, an online_id, a model_name and ext with tracking source names.
     */
    public static String getLegalTtsConfig() {
        SharedPreferences prefs = Prefs.getSharedPreferences("NOVEL_SP_TTS").preferences;
        // The same default text is used when preferences exist but lack the key and when
        // preferences is null, so the two cases return the same value.
        return prefs != null ? prefs.getString("key_legal_reader_tts_config",
                "[\n" +
                        "    {\n" +
                        "        \"display_name\": \"精品男声\",\n" +
                        "        \"display_name_off\": \"精品男声\",\n" +
                        "        \"online_id\": 4003,\n" +
                        "        \"model_name\": \"yyjw\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_select_man\",\n" +
                        "            \"ubc_source_offline\": \"off_select_man\"\n" +
                        "        }\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"display_name\": \"甜美女声\",\n" +
                        "        \"display_name_off\": \"甜美女声\",\n" +
                        "        \"online_id\": 4100,\n" +
                        "        \"model_name\": \"gezi\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_sweet_woman\",\n" +
                        "            \"ubc_source_offline\": \"off_sweet_woman\"\n" +
                        "        }\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"display_name\": \"情感男声\",\n" +
                        "        \"display_name_off\": \"标准男声\",\n" +
                        "        \"online_id\": 6121,\n" +
                        "        \"model_name\": \"junhao\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_qinggan_man\",\n" +
                        "            \"ubc_source_offline\": \"off_qinggan_man\",\n" +
                        "            \"use_multi_split\": 1\n" +
                        "        }\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"display_name\": \"标准女声\",\n" +
                        "        \"display_name_off\": \"标准女声\",\n" +
                        "        \"online_id\": 4118,\n" +
                        "        \"model_name\": \"duxiaolu\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_standard_woman\",\n" +
                        "            \"ubc_source_offline\": \"off_standard_woman\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "]")
                : "[\n" +
                "    {\n" +
                "        \"display_name\": \"精品男声\",\n" +
                "        \"display_name_off\": \"精品男声\",\n" +
                "        \"online_id\": 4003,\n" +
                "        \"model_name\": \"yyjw\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_select_man\",\n" +
                "            \"ubc_source_offline\": \"off_select_man\"\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"display_name\": \"甜美女声\",\n" +
                "        \"display_name_off\": \"甜美女声\",\n" +
                "        \"online_id\": 4100,\n" +
                "        \"model_name\": \"gezi\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_sweet_woman\",\n" +
                "            \"ubc_source_offline\": \"off_sweet_woman\"\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"display_name\": \"情感男声\",\n" +
                "        \"display_name_off\": \"标准男声\",\n" +
                "        \"online_id\": 6121,\n" +
                "        \"model_name\": \"junhao\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_qinggan_man\",\n" +
                "            \"ubc_source_offline\": \"off_qinggan_man\",\n" +
                "            \"use_multi_split\": 1\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"display_name\": \"标准女声\",\n" +
                "        \"display_name_off\": \"标准女声\",\n" +
                "        \"online_id\": 4118,\n" +
                "        \"model_name\": \"duxiaolu\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_standard_woman\",\n" +
                "            \"ubc_source_offline\": \"off_standard_woman\"\n" +
                "        }\n" +
                "    }\n" +
                "]";
    }

    /**
     * 获取TTS配置
     */
    public static String getEncodeTtsConfig() {
        // Same lookup as getLegalTtsConfig but under key_encode_reader_tts_config; its default
        // differs only in the third entry, which has other display names, online_id 4121, other
        // source names and no use_multi_split.
        SharedPreferences prefs = Prefs.getSharedPreferences("NOVEL_SP_TTS").preferences;
        return prefs != null ? prefs.getString("key_encode_reader_tts_config",
                "[\n" +
                        "    {\n" +
                        "        \"display_name\": \"精品男声\",\n" +
                        "        \"display_name_off\": \"精品男声\",\n" +
                        "        \"online_id\": 4003,\n" +
                        "        \"model_name\": \"yyjw\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_select_man\",\n" +
                        "            \"ubc_source_offline\": \"off_select_man\"\n" +
                        "        }\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"display_name\": \"甜美女声\",\n" +
                        "        \"display_name_off\": \"甜美女声\",\n" +
                        "        \"online_id\": 4100,\n" +
                        "        \"model_name\": \"gezi\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_sweet_woman\",\n" +
                        "            \"ubc_source_offline\": \"off_sweet_woman\"\n" +
                        "        }\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"display_name\": \"标准男声\",\n" +
                        "        \"display_name_off\": \"标准男声\",\n" +
                        "        \"online_id\": 4121,\n" +
                        "        \"model_name\": \"junhao\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_standard_man\",\n" +
                        "            \"ubc_source_offline\": \"off_standard_man\"\n" +
                        "        }\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"display_name\": \"标准女声\",\n" +
                        "        \"display_name_off\": \"标准女声\",\n" +
                        "        \"online_id\": 4118,\n" +
                        "        \"model_name\": \"duxiaolu\",\n" +
                        "        \"ext\": {\n" +
                        "            \"ubc_source_online\": \"on_standard_woman\",\n" +
                        "            \"ubc_source_offline\": \"off_standard_woman\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "]")
                : "[\n" +
                "    {\n" +
                "        \"display_name\": \"精品男声\",\n" +
                "        \"display_name_off\": \"精品男声\",\n" +
                "        \"online_id\": 4003,\n" +
                "        \"model_name\": \"yyjw\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_select_man\",\n" +
                "            \"ubc_source_offline\": \"off_select_man\"\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"display_name\": \"甜美女声\",\n" +
                "        \"display_name_off\": \"甜美女声\",\n" +
                "        \"online_id\": 4100,\n" +
                "        \"model_name\": \"gezi\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_sweet_woman\",\n" +
                "            \"ubc_source_offline\": \"off_sweet_woman\"\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"display_name\": \"标准男声\",\n" +
                "        \"display_name_off\": \"标准男声\",\n" +
                "        \"online_id\": 4121,\n" +
                "        \"model_name\": \"junhao\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_standard_man\",\n" +
                "            \"ubc_source_offline\": \"off_standard_man\"\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"display_name\": \"标准女声\",\n" +
                "        \"display_name_off\": \"标准女声\",\n" +
                "        \"online_id\": 4118,\n" +
                "        \"model_name\": \"duxiaolu\",\n" +
                "        \"ext\": {\n" +
                "            \"ubc_source_online\": \"on_standard_woman\",\n" +
                "            \"ubc_source_offline\": \"off_standard_woman\"\n" +
                "        }\n" +
                "    }\n" +
                "]";
    }

    /**
     * 读取缓存的书籍数据
     */
    public static ShelfTtsConfig getBookData(String bookId) {
        // key_book_data holds one JSON object keyed by book id, where each value is a serialized
        // ShelfTtsConfig.
        SharedPreferences prefs = Prefs.getSharedPreferences("NOVEL_SP_BOOK_DATA").preferences;
        // With no preferences or no stored value the string stays empty and the method returns
        // null.
        String bookData = "";
        if (prefs != null) {
            bookData = prefs.getString("key_book_data", "");
        }
        boolean empty = TextUtils.isEmpty(bookData);
        ShelfTtsConfig record = null;
        if (empty) {
            return null;
        }
        try {
            // A stored value that is not a JSON object throws and returns null; a book id with no
            // entry gives an empty string and also null.
            String recordJson = new JSONObject(bookData).optString(bookId);
            if (!TextUtils.isEmpty(recordJson)) {
                try {
                    record = new JsonMapper().fromJson(recordJson, ShelfTtsConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A record that fails to map prints the error and returns null, the same as a missing
            // record.
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the 31-day read privilege offer is on (a novel preference, on unless switched off). */
    public static boolean isReadPrivilegeEnabled() {
        // Mode 0 is Context.MODE_PRIVATE; the flag is read through UbcUtils.getAppContext, unlike
        // most helpers here, which use getContext.
        return UbcUtils.getAppContext().getSharedPreferences("com.baidu.searchbox.novel", 0)
                .getBoolean("novel_read_privilege_enabled", true);
    }

    public static boolean isSlideMode() {
        // True only when pageTurnMode equals 2.
        return ReaderManager.getInstance(UbcUtils.getContext()).pageTurnMode == 2;
    }

    /**
     * 检查是否为FBReader
     */
    public static boolean isFbReaderActive() {
        try {
            Activity topActivity = ActivityStack.getTopActivity();
            // When there is no top activity the call throws, which is caught, so the method
            // returns false.
            String activityName = topActivity.getClass().getName();

            // Matches the top activity's exact class name; a subclass with another name does not
            // count.
            if ("org.geometerplus.android.fbreader.FBReader".equals(activityName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取文件路径
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Activity activity, Uri uri) {
        // Null activity or URI returns an empty string, while failures further down return null,
        // so callers must handle both.
        if (activity == null || uri == null) {
            return "";
        }

        // Document URIs are handled by provider authority; an unknown authority, or external
        // storage that is not primary, falls through to uri.getPath at the end.
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An external-storage document id such as primary:Books/a.txt splits into primary
                // and Books/a.txt, giving the external storage root plus /Books/a.txt.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The downloads document id is converted with NovelUtils.toLong and appended to
                // the public downloads content URI, and that row's _data column is returned.
                return getDataColumn(activity,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                app.novel.reader.NovelUtils.toLong(DocumentsContract.getDocumentId(uri))),
                        null,
                        null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id such as image:42 selects the images table and queries
                // _id=42; a type other than image, video or audio leaves the base URI null.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String str = split2[0];
                Uri baseUri = null;
                if ("image".equals(str)) {
                    baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(str)) {
                    baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(str)) {
                    baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(activity,
                        baseUri,
                        "_id=?",
                        new String[]{split2[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI first tries its _data column; only when that is empty is the
            // content copied into a temp directory.
            String dataColumn = getDataColumn(activity, uri, null, null);
            if (!TextUtils.isEmpty(dataColumn)) {
                return dataColumn;
            }
            // The file name is the last path segment of the URI; a path ending in a slash yields
            // an empty name and the method returns null.
            String path = uri.getPath();
            int lastIndexOf = path != null ? path.lastIndexOf('/') : -1;
            String substring = lastIndexOf != -1 ? path.substring(lastIndexOf + 1) : null;
            if (!TextUtils.isEmpty(substring)) {
                String str2 = null;
                try {
                    // The temp directory is temp inside the app's external files directory for
                    // that fixed subfolder; if external storage is unavailable getExternalFilesDir
                    // returns null, the resulting exception is logged and str2 stays null.
                    str2 = UbcUtils.getContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath() + File.separator + "temp";
                    File file = new File(str2);
                    if (!file.exists() || !file.isDirectory()) {
                        file.mkdirs();
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
                if (!TextUtils.isEmpty(str2)) {
                    // The copy is named after the URI's last segment, so a later copy of a file
                    // with the same name replaces the earlier one.
                    File file2 = new File(StringUtils2.appendPair(StringUtils2.newBuilder(str2), File.separator, substring));
                    // A name such as .. makes the file resolve outside the temp directory, so its
                    // canonical parent differs and null is returned before anything is written.
                    if (!isDirectChild(new File(str2), file2)) {
                        return null;
                    }
                    try {
                        // Streams are closed inside copyStream and again here; closing an already
                        // closed stream does nothing.
                        InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            copyStream(inputStream, fileOutputStream);
                            inputStream.close();
                            fileOutputStream.close();
                        }
                    } catch (Exception e2) {
                        NovelLog.logError(e2.toString());
                    }
                    // The path is returned after the copy attempt, since copy exceptions are
                    // caught and logged just above.
                    return file2.getAbsolutePath();
                }
            }
            return null;
        }
        // Non-content schemes such as file return the URI's path part as it is.
        return uri.getPath();
    }

    /**
     * True only when file's canonical parent equals dir's canonical form; canonicalizing resolves
     * . and .. segments and symbolic links before the comparison.
     */
    private static boolean isDirectChild(File dir, File file) {
        try {
            // A file at the filesystem root has no parent, which returns false.
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            NovelLog.logError(e.toString());
            return false;
        }
    }

    /**
     * 查询Uri对应的_data列
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is requested; selection and selectionArgs are passed to the query
        // unchanged.
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws if the provider lacks
                // _data, and that is caught and logged below.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        } finally {
            // The cursor goes to CursorCloser.closeCursor on every path, including when the query
            // throws before the cursor is assigned.
            CursorCloser.closeCursor(cursor);
        }
        return null;
    }

    /**
     * 从Intent获取文件路径
     */
    public static String getFilePathFromIntent(Intent intent) {
        // Only text/plain intents with a data URI are resolved; any other type returns null
        // without looking at the URI.
        if (intent == null || TextUtils.isEmpty(intent.getType()) || !"text/plain".equals(intent.getType()) || intent.getData() == null) {
            return null;
        }
        try {
            // The current activity is taken from CursorCloser, so resolving needs an activity in
            // the foreground; a null one yields an empty string.
            return getFilePathFromUri(CursorCloser.getCurrentActivity(), intent.getData());
        } catch (Exception e) {
            NovelLog.logError(e.toString());
            return null;
        }
    }

    /**
     * 注册观察者
     */
    public static void registerObserver(Object lock, StateCallback callback) {
        // Null lock or callback is ignored; the lock object serves as the key that
        // unregisterObserver uses later.
        if (lock == null || callback == null) {
            return;
        }
        ReaderUtils.addObserver(lock, callback);
    }

    /**
     * 反注册观察者
     */
    public static void unregisterObserver(Object lock) {
        // The same lock object passed to registerObserver must be passed here.
        if (lock == null) {
            return;
        }
        ReaderUtils.removeObserver(lock);
    }

    /**
     * 复制流
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) {
        // Data moves in chunks of up to 2048 bytes through buffers of the same size.
        byte[] bArr = new byte[2048];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 2048);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, 2048);
        try {
            try {
                // Reading stops when read returns -1 at end of stream; each chunk is written with
                // the count actually read, so a short final read of 100 bytes writes only 100.
                while (true) {
                    int read = bufferedInputStream.read(bArr, 0, 2048);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(bArr, 0, read);
                }
                // Flushing before closing pushes out any partly filled buffer; both buffered
                // streams, and so the streams they wrap, are closed on every outcome.
                bufferedOutputStream.flush();
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
                try {
                    bufferedInputStream.close();
                } catch (IOException e2) {
                    e2.getMessage();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                try {
                    bufferedOutputStream.close();
                } catch (IOException e4) {
                    e4.getMessage();
                }
                try {
                    bufferedInputStream.close();
                } catch (IOException e5) {
                    e5.getMessage();
                }
            }
        } catch (Throwable th) {
            try {
                bufferedOutputStream.close();
            } catch (IOException e6) {
                e6.getMessage();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e7) {
                e7.getMessage();
            }
            throw th;
        }
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProp(String key) {
        // Runs the shell command getprop with the key appended and returns the first line of its
        // output.
        BufferedReader reader = null;
        try {
            try {
                Process process = Runtime.getRuntime().exec("getprop " + key);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Only one line is read; an unset property usually prints an empty line, and a
                // process with no output gives null from readLine.
                String line = reader.readLine();
                reader.close();
                return line;
            } catch (IOException e) {
                // Failing to start the process or to read its output logs under the Rom tag and
                // returns null.
                Log.e("Rom", "Unable to read prop " + key, e);
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * 初始化ROM信息
     */
    public static String initRomInfo() {
        // Reads Build.DISPLAY on every call, so the static fields always reflect the last run.
        romDisplay = Build.DISPLAY;
        // Upper-casing makes the marker check ignore case.
        String upperCase = romDisplay.toUpperCase();
        if (upperCase.contains("FLYME")) {
            romManufacturer = "FLYME";
        } else {
            // When the marker is absent romDisplay becomes unknown and the maker name is taken
            // from Build.MANUFACTURER, upper-cased.
            romDisplay = "unknown";
            romManufacturer = Build.MANUFACTURER.toUpperCase();
        }
        return romManufacturer;
    }

    /**
     * 获取Drawable资源
     */
    public static Drawable getDrawableByName(String name) {
        // Maps a resource name to its drawable through getDrawable, so night _n variants apply; an
        // unlisted name returns null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        switch (name) {
            case "bdreader_menu_background":
                // These two backgrounds are cast to GradientDrawable and given a color from
                // getColor, which also follows night mode; any other drawable type at that id
                // would throw ClassCastException.
                GradientDrawable d4 = (GradientDrawable) getDrawable(R.drawable.bdreader_menu_background);
                d4.setColor(getColor(R.color.GC19));
                return d4;
            case "bdreader_chapter_toast_bgcolor":
                GradientDrawable d3 = (GradientDrawable) getDrawable(R.drawable.bdreader_chapter_toast_bgcolor);
                d3.setColor(getColor(R.color.GC24));
                return d3;
            case "bdreader_chapter_list_group_item_indicator_expand":
                return getDrawable(R.drawable.bdreader_chapter_list_group_item_indicator_expand);
            case "bdreader_chapter_list_group_item_indicator_normal":
                return getDrawable(R.drawable.bdreader_chapter_list_group_item_indicator_normal);
            case "novel_chapter_sort_icon":
                return getDrawable(R.drawable.novel_chapter_sort_icon);
            case "novel_chapter_sort_n":
                return getDrawable(R.drawable.novel_chapter_sort_n);
            case "novel_chapter_sort_inverse_icon":
                return getDrawable(R.drawable.novel_chapter_sort_inverse_icon);
            case "novel_chapter_sort_inverse":
                return getDrawable(R.drawable.novel_chapter_sort_inverse);
            case "bdreader_chapter_tab_indicator_bg":
                return getDrawable(R.drawable.bdreader_chapter_tab_indicator_bg);
            case "bdreader_seekbar_thumb":
                return getDrawable(R.drawable.bdreader_seekbar_thumb);
            case "bdreader_menu_item_bgcolor_default":
                return getDrawable(R.drawable.bdreader_menu_item_bgcolor_default);
            case "bdreader_menu_item_bgcolor_green":
                return getDrawable(R.drawable.bdreader_menu_item_bgcolor_green);
            case "bdreader_menu_item_bgcolor_yellow":
                return getDrawable(R.drawable.bdreader_menu_item_bgcolor_yellow);
            case "bdreader_menu_item_bgcolor_pink":
                return getDrawable(R.drawable.bdreader_menu_item_bgcolor_pink);
            case "bdreader_menu_item_bgcolor_gray":
                return getDrawable(R.drawable.bdreader_menu_item_bgcolor_gray);
            case "bdreader_menu_item_bgcolor_brown":
                return getDrawable(R.drawable.bdreader_menu_item_bgcolor_brown);
            case "bdreader_chapter_detail_skip_icon":
                return getDrawable(R.drawable.bdreader_chapter_detail_skip_icon);
            case "bdreader_bookmark_add":
                return getDrawable(R.drawable.bdreader_bookmark_add);
            case "bdreader_bookmark_add_null":
                return getDrawable(R.drawable.bdreader_bookmark_add_null);
            case "bdreader_bookmark_remove":
                return getDrawable(R.drawable.bdreader_bookmark_remove);
            case "novel_download_chapter_have_select_vip_chapter":
                return getDrawable(R.drawable.novel_download_chapter_have_select_vip_chapter);
            case "novel_download_chapter_all_downloaded_icon":
                return getDrawable(R.drawable.novel_download_chapter_all_downloaded_icon);
            case "bdreader_switch_button_turn_on":
                return getDrawable(R.drawable.bdreader_switch_button_turn_on);
            case "bdreader_switch_button_turn_off":
                return getDrawable(R.drawable.bdreader_switch_button_turn_off);
            case "bdreader_actionbar_detail":
                return getDrawable(R.drawable.bdreader_actionbar_detail);
            case "bdreader_actionbar_comment_icon":
                return getDrawable(R.drawable.bdreader_actionbar_comment_icon);
            case "novel_voice_play_entrance_guide":
                return getDrawable(R.drawable.novel_voice_play_entrance_guide);
            case "novel_tts_tone_background":
                return getDrawable(R.drawable.novel_tts_tone_background);
            case "novel_tts_tone_background_night_select":
                return getDrawable(R.drawable.novel_tts_tone_background_night_select);
            case "novel_tts_tone_background_night_unselect":
                return getDrawable(R.drawable.novel_tts_tone_background_night_unselect);
            case "bdreader_actionbar_danmu_open":
                return getDrawable(R.drawable.bdreader_actionbar_danmu_open);
            case "bdreader_actionbar_danmu_close":
                return getDrawable(R.drawable.bdreader_actionbar_danmu_close);
            case "bdreader_menu_auto_paging_disable":
                return getDrawable(R.drawable.bdreader_menu_auto_paging_disable);
            case "bdreader_bookmark_remove_top":
                return getDrawable(R.drawable.bdreader_bookmark_remove_top);
            case "bdreader_bookmark_add_top":
                return getDrawable(R.drawable.bdreader_bookmark_add_top);
        }
        // Names not in the switch fall through to null.
        return null;
    }

    /**
     * 判断是否为Lollipop或更高版本
     */
    public static boolean isLollipopOrLater() {
        // API level 21 is Android 5.0 Lollipop.
        return Build.VERSION.SDK_INT >= 21;
    }
}
