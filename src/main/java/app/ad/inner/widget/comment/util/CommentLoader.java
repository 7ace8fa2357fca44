/*
 * Static helpers for the novel and ad screens. Most methods forward to one collaborator; the rest
 * build statistics events, dispatch tasks, adjust view layout, build scheme URLs and make per-user
 * storage keys. The reportEventNNN wrappers fill an ext map with ids, often reading gid and cid
 * from NovelUtils, and all of them end in reportEvent. reportEvent turns the fields into a
 * JSONObject and sends it through the UbcStatsManager held in cachedPath. The flow helpers point
 * novelStore at that same manager, so events and flows share one lazily created instance.
 */
package app.ad.inner.widget.comment.util;

import app.ad.inner.union.stats.UbcUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.util.Base64Encoder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ad.inner.core.boot.BootstrapConfig;
import ad.fetch.ResultCallback;
import app.net.params.RequestParams;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.SourceWrapper;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import app.ad.inner.union.ubc.UbcStatsManager;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.data.UriReporter;
import lib.ad.inner.widget.source.contract.ResponseHelper;
import app.ad.inner.executor.ExecutorConfig;
import app.util.BackgroundExecutor;
import app.ad.inner.executor.serial.SerialExecutor;
import app.ad.inner.intent.param.extras.IntentParamHelper;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.shelf.TopMarginChecker;
import shared.platform.novel.util.ui.common.AppUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;
import base.app.activity.util.ActivityStack;
import novel.core.io.file.check.FileValidator;
import app.novel.slide.ActivityLifecycleTracker;
import app.data.model.UserProfile;
import app.ui.callback.JsonParamsBuilder;
import app.stats.report.AdPageInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.novel.reader.NovelUtils;
import ad.fetch.AdRecord;
import ad.fetch.NovelAdRepository;
import app.novel.detail.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.toolbar.stats.ToolbarHost2;

/**
 * Every member is static, so the class is only used through its name and never instantiated.
 */
public abstract class CommentLoader {
    /**
     * Set on first use by beginDefaultFlow or beginFlow to the manager from getStatsManager, then
     * reused as it is.
     */
    public static UbcStatsManager novelStore;

    public static BootstrapConfig bootstrap;

    /**
     * Created on the first call to getStatsManager; every event sent from this class goes through
     * this instance.
     */
    public static UbcStatsManager cachedPath;

    public static void applyExtrasToIntent(Map<String, String> extrasMap, Intent outIntent) {
        IntentParamHelper.putExtras(extrasMap, outIntent);
    }

    public static void applyExtrasToIntentMap(Map<String, String> extrasMap, Intent outIntent) {
        IntentParamHelper.putExtraMap(extrasMap, outIntent);
    }

    /**
     * A null payload hands a null uri to the encoder, so the extras are encoded without a source
     * uri.
     */
    public static String encodeAdParams(SourcePayload config, HashMap<String, String> extrasMap) {
        return IntentParamHelper.encodeParams(config == null ? null : config.getUri(), extrasMap);
    }

    /**
     * The key is the fixed prefix followed by the value of NovelUtils.getCuid(), so each such
     * value gets its own stored entry; the other key getters below follow the same pattern.
     */
    public static String getLastTimeKey() {
        return StringUtils2.concatStrings("key_novel_book_shelf_dialog_last_time_", NovelUtils.getCuid());
    }

    public static void reportEventContext(Context context, String eventName, Intent intent) {
        IntentParamHelper.handleIntent(context, eventName, intent);
    }

    /**
     * gid is the string form of NovelUtils.getCatalogUpdateTime() and cid comes from
     * NovelUtils.getCid(); reportEvent753Default and reportEvent580 build the same pair.
     */
    public static void reportEvent1146(String from, String type, String page, String source, String value) {
        String gid = NovelUtils.getCatalogUpdateTime() + "";
        String cid = NovelUtils.getCid();
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("cid", cid);
        reportEvent("1146", type, page, source, from, value, extMap);
    }

    /**
     * Unlike reportEvent1146, the caller supplies gid and cid, and both are put without an
     * emptiness check, so the map always holds two entries and reportEvent always tries to add
     * ext.
     */
    public static void reportEvent1053(String from, String type, String page, String source, String value, String gid, String cid) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("cid", cid);
        reportEvent("1053", type, page, source, from, value, extMap);
    }

    public static void reportEvent753(String from, String type, String page, String source, String value, String gid, String cid) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("cid", cid);
        reportEvent("753", type, page, source, from, value, extMap);
    }

    public static void reportEvent753Default(String from, String type, String page, String source, String value) {
        String gid = NovelUtils.getCatalogUpdateTime() + "";
        String cid = NovelUtils.getCid();
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("cid", cid);
        reportEvent("753", type, page, source, from, value, extMap);
    }

    /**
     * Same as reportEvent753, plus a comefrom entry read from NovelEventReporter when the call is
     * made.
     */
    public static void reportEvent780(String from, String type, String page, String source, String value, String gid, String cid) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("cid", cid);
        extMap.put("comefrom", NovelEventReporter.getComeFrom());
        reportEvent("780", type, page, source, from, value, extMap);
    }

    /**
     * Five ad fields go into ext under lower-case keys; sendAdEvent sends the same event 819 with
     * entries looked up from the ad repository.
     */
    public static void reportEvent819Ext(String from, String type, String page, String source, String value, String admould, String adtype, String bookId, String cid, String cpid) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("admould", admould);
        extMap.put("adtype", adtype);
        extMap.put("bookid", bookId);
        extMap.put("cid", cid);
        extMap.put("cpid", cpid);
        reportEvent("819", type, page, source, from, value, extMap);
    }

    /**
     * isGenuine is sent as the string "1" or "0". gid comes from the caller and no cid entry is
     * added to ext.
     */
    public static void reportEvent1764(String from, String type, String page, String source, String value, String gid, boolean isGenuine, String saveContent) {
        String updateTime = NovelUtils.getCatalogUpdateTime() + "";
        NovelUtils.getCid();
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("isGenuine", isGenuine ? "1" : "0");
        extMap.put("saveContent", saveContent);
        reportEvent("1764", type, page, source, from, value, extMap);
    }

    public static void reportEvent580(String from, String type, String page, String source, String value) {
        String gid = NovelUtils.getCatalogUpdateTime() + "";
        String cid = NovelUtils.getCid();
        Map<String, String> extMap = new HashMap<>();
        extMap.put("gid", gid);
        extMap.put("cid", cid);
        reportEvent("580", type, page, source, from, value, extMap);
    }

    public static void reportEvent1024(String from, String type, String page, String source, String value, String bookId, String cid, String cpid) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("bookid", bookId);
        extMap.put("cid", cid);
        extMap.put("cpid", cpid);
        reportEvent("1024", type, page, source, from, value, extMap);
    }

    /**
     * Only non-empty ids are added. With all three empty, the map stays empty and reportEvent
     * sends the event without an ext field.
     */
    public static void reportEvent1022(String from, String type, String page, String source, String value, String bookId, String cid, String cpid) {
        Map<String, String> extMap = new HashMap<>();
        if (!TextUtils.isEmpty(bookId)) {
            extMap.put("bookid", bookId);
        }
        if (!TextUtils.isEmpty(cid)) {
            extMap.put("cid", cid);
        }
        if (!TextUtils.isEmpty(cpid)) {
            extMap.put("cpid", cpid);
        }
        reportEvent("1022", type, page, source, from, value, extMap);
    }

    /**
     * Same shape as reportEvent, except that ext is a string built by the caller and stored as it
     * is, not as a nested JSON object.
     */
    public static void reportEventWithExt(String eventId, String type, String page, String source, String from, String value, String ext) {
        try {
            JSONObject jsonParam = new JSONObject();
            // Each top-level field is added only when non-empty, so a call with every field empty
            // sends the event id with an empty JSON object.
            if (!TextUtils.isEmpty(type)) {
                jsonParam.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                jsonParam.put("page", page);
            }
            if (!TextUtils.isEmpty(source)) {
                jsonParam.put("source", source);
            }
            if (!TextUtils.isEmpty(from)) {
                jsonParam.put("from", from);
            }
            if (!TextUtils.isEmpty(value)) {
                jsonParam.put("value", value);
            }
            if (!TextUtils.isEmpty(ext)) {
                jsonParam.put("ext", ext);
            }
            // Any failure, including one from the manager, is caught and logged, so reporting
            // never throws to the caller.
            getStatsManager().onEvent2(eventId, jsonParam);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Common sender for the wrappers above. Example: type "show", page "reader" and extMap
     * {gid=12, cid=3} produce an object with type and page at the top level and a nested ext
     * object holding gid "12" and cid "3", sent under eventId.
     */
    public static void reportEvent(String eventId, String type, String page, String source, String from, String value, Map<String, String> extMap) {
        try {
            JSONObject jsonParam = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                jsonParam.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                jsonParam.put("page", page);
            }
            if (!TextUtils.isEmpty(source)) {
                jsonParam.put("source", source);
            }
            if (!TextUtils.isEmpty(from)) {
                jsonParam.put("from", from);
            }
            if (!TextUtils.isEmpty(value)) {
                jsonParam.put("value", value);
            }
            if (extMap != null && !extMap.isEmpty()) {
                // If building the nested object fails, the error is logged and the event still
                // goes out without ext.
                JSONObject jsonExt = null;
                if (!extMap.isEmpty()) {
                    try {
                        jsonExt = new JSONObject(extMap);
                    } catch (Exception e) {
                        NovelLog.logError(e.toString());
                    }
                }
                if (jsonExt != null) {
                    jsonParam.put("ext", jsonExt);
                }
            }
            getStatsManager().onEvent2(eventId, jsonParam);
        } catch (Exception e2) {
            NovelLog.logError(e2.toString());
        }
    }

    /**
     * Creates the manager on the first call and returns that same instance afterwards; the flow
     * helpers bind novelStore to it too.
     */
    public static UbcStatsManager getStatsManager() {
        if (cachedPath == null) {
            cachedPath = new UbcStatsManager();
        }
        return cachedPath;
    }

    /**
     * True only for a non-empty path whose file exists and passes FileValidator.isValid. An empty
     * path or a missing file gives false without calling the validator.
     */
    public static boolean isFileExists(String absolutePath) {
        if (!TextUtils.isEmpty(absolutePath)) {
            File file = new File(absolutePath);
            if (file.exists()) {
                return FileValidator.isValid(file);
            }
            return false;
        }
        return false;
    }

    /**
     * A null task is logged and dropped. ExecutorConfig.init() runs on every call before the
     * enabled flag is read. When the flag is set, the task goes to the shared background scheduler
     * with zero delay; otherwise it goes to the serial executor under a name made from id with the
     * "serial_" prefix.
     */
    public static void executeTask(Runnable task, String id) {
        if (task == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }
        ExecutorConfig.init();
        if (ExecutorConfig.enabled.get()) {
            BackgroundExecutor.getInstance().executor.schedule(task, 0L, TimeUnit.MILLISECONDS);
        } else {
            SerialExecutor.getInstance().execute(task, AdViewFactory.safeTaskName(id, "serial_"), 4, 0L);
        }
    }

    /**
     * False for a null context or when there is no active network. Otherwise the result is
     * isConnectedOrConnecting, so a connection still being set up counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;
        }
        return false;
    }

    /**
     * Null when ActivityStack has no tracker yet or the tracker reports no top activity.
     */
    public static Activity getTopActivity() {
        ActivityLifecycleTracker tracker = ActivityStack.activityTracker;
        return tracker != null ? tracker.getTopActivity() : null;
    }

    public static JSONObject getAdJson(int extra) {
        return ResponseHelper.buildParams(extra);
    }

    public static void reportUri(Uri uri, String source) {
        UriReporter.report(uri, source);
    }

    public static void reportEventSourceUri(String event, Uri uri) {
        UriReporter.reportSource(event, uri);
    }

    /**
     * Returns what Handler.postDelayed returns, which is false when the task could not be queued.
     */
    public static boolean postDelayedTask(Runnable task, long delayMillis) {
        return ActivityStack.getMainHandler().postDelayed(task, delayMillis);
    }

    /**
     * A positive delay posts to the main handler. A zero or negative delay goes through
     * ActivityStack.runOnUiThread instead, so no delay is applied.
     */
    public static void postTask(Runnable task, long delayMillis) {
        if (delayMillis > 0) {
            ActivityStack.getMainHandler().postDelayed(task, delayMillis);
        } else {
            ActivityStack.runOnUiThread(task);
        }
    }

    /**
     * The trace is printed only when UbcUtils.DEBUG is set; otherwise the exception is dropped
     * without output.
     */
    public static void printStackIfDebug(Exception e) {
        if (UbcUtils.DEBUG) {
            e.printStackTrace();
        }
    }

    public static void runOnMain(Runnable task) {
        if (task == null) {
            return;
        }
        ActivityStack.runOnUiThread(task);
    }

    /**
     * If the charset is unknown or the call fails in any other way, the trace is printed and the
     * bytes in the platform default charset are returned instead.
     */
    public static byte[] getBytes(String str, String charsetName) {
        try {
            return str.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return str.getBytes();
    }

    public static final byte[] encodeBase64(byte[] bytes) {
        return Base64Encoder.encode(bytes);
    }

    /**
     * A null argument of any kind makes this return without doing anything. The target class name
     * travels as extra_delegation_name and the bundle as extra_params.
     */
    public static void startActivityWithBundle(Context context, Bundle bundle, Class<?> cls) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("extra_delegation_name", cls.getName());
        intent.putExtra("extra_params", bundle);
        context.startActivity(intent);
    }

    /**
     * Only the black and white templates are passed on to actionBarWrapper; any other template, or
     * null, leaves the bar unchanged. id is not read.
     */
    public static void applyTitleTemplate(NovelActionBar actionBar, int id, BdActionBar.TitleTemplate template) {
        if (template == BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE) {
            actionBar.actionBarWrapper.setTitleTemplate(BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE);
        } else if (template == BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
            actionBar.actionBarWrapper.setTitleTemplate(BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE);
        }
    }

    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Nothing happens for a null view. Setting the params back on the view makes it lay out again,
     * and it also attaches params that getMarginParams created when the view had none.
     */
    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams margin;
        if (view != null && (margin = getMarginParams(view)) != null) {
            margin.topMargin = topMargin;
            view.setLayoutParams(margin);
        }
    }

    /**
     * Existing MarginLayoutParams are returned as they are. A view with no params gets new ones
     * with MATCH_PARENT width and WRAP_CONTENT height (-1, -2), which are not attached here. Any
     * other params are converted, keeping width and height, and set on the view at once.
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margin = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margin = (ViewGroup.MarginLayoutParams) lp;
        } else if (lp == null) {
            margin = new ViewGroup.MarginLayoutParams(-1, -2);
        } else {
            margin = new ViewGroup.MarginLayoutParams(lp);
            view.setLayoutParams(margin);
        }
        return margin;
    }

    /**
     * Parses the "param" entry of the payload's params as JSON. A null payload or a null params
     * map gives null; a missing or malformed entry lands in the catch, is logged, and also gives
     * null.
     */
    public static JSONObject parseParamJson(SourcePayload config) {
        if (config == null) {
            return null;
        }
        HashMap<String, String> payload = config.getParams();
        if (payload == null) {
            return null;
        }
        try {
            JSONObject paramJson = new JSONObject(payload.get("param"));
            return paramJson;
        } catch (Exception e) {
            NovelLog.logException(e);
            return null;
        }
    }

    /**
     * Null or already closed cursors are skipped, and any error from close is printed instead of
     * thrown.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEvent(Object event) {
        CursorCloser.post(event);
    }

    /**
     * The checker runs later from the view's message queue, not during this call.
     */
    public static void postRefresh(View view) {
        if (view != null) {
            view.post(new TopMarginChecker(view));
        }
    }

    /**
     * bookId is the string form of NovelUtils.getCatalogUpdateTime(); together with cid it looks
     * up a stored AdRecord, and adsource stays null when none is found. adjili is always sent
     * empty and cpid as null.
     */
    public static void sendAdEvent(String from, String type, String page, String source, String value, String admould, String adtype) {
        String bookId = "" + NovelUtils.getCatalogUpdateTime();
        String cid = NovelUtils.getCid();
        AdRecord preAdResponse = NovelAdRepository.INSTANCE.findAd(bookId, cid);
        String adsource = preAdResponse != null ? preAdResponse.adSource : null;
        Map<String, String> extMap = new HashMap<>();
        extMap.put("adsource", adsource);
        extMap.put("admould", admould);
        extMap.put("adtype", adtype);
        extMap.put("adjili", "");
        extMap.put("bookid", bookId);
        extMap.put("cid", cid);
        extMap.put("cpid", null);
        reportEvent("819", type, page, source, from, value, extMap);
    }

    /**
     * Returns at once for null data. Eight profile fields go into one JSON object, which becomes
     * the url-encoded param value of a novel/openReader scheme URL that is passed to
     * AppUtils.openScheme.
     */
    public static void openReader(UserProfile data) {
        String schemeT;
        if (data == null) {
            return;
        }
        JsonParamsBuilder config = new JsonParamsBuilder();
        config.put("author", data.author);
        config.put("image", data.image);
        config.put("slog", data.slog);
        config.put("bookname", data.bookName);
        config.put("cid", data.cid);
        config.put("free", data.free);
        config.put("gid", data.gid);
        config.put("updateTime", data.updateTime);
        JSONObject paramJson = config.json;
        String str = "openReader";
        String callBackParams = null;
        // The action name is a non-empty constant and callBackParams is null, so the else branch
        // always runs and the URL never gets a callback part.
        if (TextUtils.isEmpty(str)) {
            schemeT = "";
        } else {
            StringBuilder append = new StringBuilder("baiduboxapp://").append("novel").append("/");
            // The one-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into '+'.
            append.append(str).append("?").append("param=").append(URLEncoder.encode(paramJson.toString()));
            if (!TextUtils.isEmpty(callBackParams)) {
                append.append("&").append("callback=").append(callBackParams);
            }
            schemeT = append.toString();
        }
        AppUtils.openScheme(schemeT);
    }

    /**
     * Merges the given entries into the "ubcParams" object of the url-encoded JSON after "?param=".
     */
    public static String appendUbcParams(String url, Map<String, String> ubcFrom) {
        String param = url.substring(0, url.indexOf("?param=") + 7);
        String result = Uri.decode(url.substring(url.indexOf("?param=") + 7));
        try {
            JSONObject object = new JSONObject(result);
            // If the JSON has no ubcParams object and the map is not empty, optJSONObject gives
            // null and the first put throws; the catch then logs and returns null. Keys already in
            // ubcParams are overwritten by map entries with the same name.
            JSONObject ubcJson = object.optJSONObject("ubcParams");
            for (String key : ubcFrom.keySet()) {
                ubcJson.put(key, ubcFrom.get(key));
            }
            object.put("ubcParams", ubcJson);
            result = object.toString();
            return param + Uri.encode(result);
        } catch (Exception e) {
            NovelLog.logTagError("NovelPageSchemeHelper", e.toString());
            return null;
        }
    }

    public static void logPageInfo(AdPageInfo pageInfo, PageType pageType, AdPosition position, String fromPageName, String descLinkUrl, String podcastDesc, String extendField01, String extendField02, String extendField03) {
        if (pageInfo != null) {
            String podcastIdString = pageInfo.pageName;
        }
        if (pageType != null) {
            String tabTypeString = pageType.type;
        }
        if (position != null) {
            String podcastName = position.source;
        }
    }

    /**
     * getPackageInfo throws when the package is not installed, and the catch turns that into
     * false. A null context or package manager also gives false.
     */
    @SuppressLint({"PackageManagerGetSignatures"})
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context != null && context.getPackageManager() != null) {
                context.getPackageManager().getPackageInfo(packageName, 64);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String emptyString() {
        return "";
    }

    public static String getShelfCacheKey() {
        return StringUtils2.concatStrings("key_shelf_cache_data_", NovelUtils.getCuid());
    }

    public static <T> void requestAd(Object config, Class cacheKey, ResultCallback<T> listener) {
        CursorCloser.subscribe(config, cacheKey, listener);
    }

    /**
     * Color filter that halves the RGB channels and keeps alpha.
     */
    public static ColorMatrixColorFilter grayFilter() {
        // Each row reads only its own channel and adds no offset. Example: the pixel (200, 100,
        // 50, 255) becomes (100, 50, 25, 255).
        float[] cm = {0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        return new ColorMatrixColorFilter(cm);
    }

    public static String getServerTimeKey() {
        return StringUtils2.concatStrings("key_shelf_server_time_stamp_", NovelUtils.getCuid());
    }

    public static String getEconomicXKey() {
        return StringUtils2.concatStrings("key_novel_book_shelf_economic_x_", NovelUtils.getCuid());
    }

    public static String getMenuFileKey() {
        return StringUtils2.concatStrings("key_novel_book_shelf_economic_y_", NovelUtils.getCuid());
    }

    /**
     * Both branches make the same call with config as the first argument; the int is first turned
     * into the reply object by ResponseHelper.buildParams.
     */
    public static JSONObject buildAdJson(SourceContract config, SourcePayload response, int extra) {
        if (config == null) {
            // A null config passes no contract; the reply is still left on the response.
            return ResponseHelper.dispatchResult(null, response, ResponseHelper.buildParams(extra));
        }
        return ResponseHelper.dispatchResult(config, response, ResponseHelper.buildParams(extra));
    }

    public static void placeholder() {
    }

    public static RequestParams createRequestParams() {
        return new RequestParams();
    }

    /**
     * jsonExt goes to dispatchResult as given, whereas buildAdJson builds that object from an int.
     */
    public static JSONObject buildAdJsonWithExtra(SourceContract config, SourcePayload response, JSONObject jsonExt) {
        if (config == null) {
            return ResponseHelper.dispatchResult(null, response, jsonExt);
        }
        // The same null handling applies here, with the given reply in place of a status.
        return ResponseHelper.dispatchResult(config, response, jsonExt);
    }

    public static String getBookShelfDialogKey() {
        return StringUtils2.concatStrings("key_novel_book_shelf_dialog_times_", NovelUtils.getCuid());
    }

    /**
     * Prefixes the tag with "RxDeprecate_" and caps its length.
     */
    public static String normalizeTag(String tag) {
        // Example: "load" becomes "RxDeprecate_load", "RxDeprecate_load" is kept as it is, and
        // null becomes "RxDeprecate".
        if (tag != null) {
            if (!tag.startsWith("RxDeprecate_")) {
                tag = StringUtils2.concatStrings("RxDeprecate_", tag);
            }
        } else {
            tag = null;
        }
        if (tag == null) {
            tag = "RxDeprecate";
        }
        // A tag longer than 256 characters is cut to its first 255; a tag of exactly 256
        // characters is kept whole.
        return tag.length() > 256 ? tag.substring(0, 255) : tag;
    }

    /**
     * Runs through AdViewFactory with the given priority and no delay.
     */
    public static void postWithPriority(Runnable task, String id, int priority) {
        AdViewFactory.executeWithPriority(task, id, priority, 0L);
    }

    public static void noOp() {
    }

    /**
     * Both flow starters point novelStore at the shared manager on first use. This one calls
     * beginFlow2; beginFlow calls beginFlowWithType with a fixed type of 4.
     */
    public static UnionFlowHelper beginDefaultFlow(String pageType) {
        if (novelStore == null) {
            novelStore = getStatsManager();
        }
        return novelStore.beginFlow2(pageType);
    }

    public static UnionFlowHelper beginFlow(String pageType) {
        if (novelStore == null) {
            novelStore = getStatsManager();
        }
        return novelStore.beginFlowWithType(pageType, 4);
    }
}
