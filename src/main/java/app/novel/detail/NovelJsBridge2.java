/*
 * Routes scheme actions from web pages and the reader to novel features, and answers each caller
 * through ResponseHelper.dispatchResult with a SchemeUtils.wrapResult code, where 0 means success.
 * isValidAction reads the action name and tries a case-sensitive switch first. Anything it does
 * not match goes to a lower-cased switch that either calls one of the handler methods, builds an
 * Intent to start, or reports the action as unknown. Most handlers parse the "param" or "params"
 * query value as JSON. Books read from outside sites follow a chain of calls: handleReaderOpen and
 * handleJsAction store a BookInfo and its first chapter in ReaderRepositoryHolder.repository and
 * open the reader. handleReaderCallback then queues menu and content requests on
 * PiratedNovelBridge, and handleReaderMessage matches each reply to its queued request. Those
 * steps share static state in NovelRedirectTask, HijackDataCache and the repository, so the open
 * step has to come before the callback step.
 */
package app.novel.detail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.feed.FeedTraceListener;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.hypertext.HypertextAdManager;
import app.novel.core.ad.filter.FilterListCallback;
import app.novel.core.ad.filter.HijackSwitchTask;
import sdk.novel.reader.module.storage.sp.core.impl.prefs.Prefs;
import com.google.gson.Gson;
import app.stats.report.StatsReporter;
import app.novel.callback.TtsSettingsHolder;
import app.novel.core.ui.common.warmup.boot.UiWarmup;
import app.novel.toast.ToastHelper;
import app.novel.toast.ToastHelper2;
import app.novel.toast.ToastPosition;
import app.novel.ad.video.AdResult;
import app.novel.detail.ad.AdTracking;
import app.novel.ad.video.AdDataManager;
import app.novel.detail.ad.VideoAdData;
import app.novel.detail.channel.ChannelNotifier;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroupManager;
import app.novel.detail.lastread.LastReadBookCache;
import app.novel.detail.lastread.LastReadBookTask;
import novel.pay.preview.NovelEventReporter;
import app.novel.feed.trace.FeedTraceHub;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import novel.voice.bridge.ReaderBridge;
import app.novel.reader.NovelUtils;
import org.geometerplus.android.fbreader.FBReader;
import app.novel.reader.ReaderIntentFactory;
import app.novel.reader.ShelfSyncMarker;
import app.novel.reader.TxtOpener;
import app.novel.piracy.HijackBookHelper;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.reader.NovelReaderManager;
import ad.response.AdInfo;
import app.novel.reader.model.CatalogEntry;
import ad.response.CatalogItem;
import app.novel.reader.model.HijackContent;
import ad.response.OnlineBookInfo;
import app.novel.task.NovelSchemeCloudSyncTask;
import app.core.novel.feature.task.base.NovelBaseTask;
import ad.fetch.NovelAdRepository;
import app.novel.reader.session.HijackDataCache;
import app.novel.reader.session.PendingChapterRequest;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.data.ReaderDataRepository;
import app.novel.detail.base.util.common.NovelRuntime;
import com.hz.lib.xutil.app.ProcessUtils;
import base.app.activity.util.ActivityStack;
import sdk.box.novel.bridge.actions.NovelActions;
import sdk.box.novel.bridge.actions.boot.ActionsBootstrap;
import app.novel.detail.core.host.HostBridge;
import sdk.box.novel.bridge.launch.ad.AdCommandChecker;
import app.scheme.dispatch.SchemeRouter;
import app.ad.inner.widget.novel.reader.CursorCloser;
import lib.ad.inner.widget.source.contract.ResponseHelper;
import app.novel.detail.base.util.common.TranscodeReporter;
import app.ad.inner.BusMarker;
import sdk.box.novel.data.ShelfDataUtils;
import app.novel.detail.NovelRedirectTask;
import app.reader.tail.LogLevel;
import app.ad.inner.source.wrapper.SourceContract;
import app.ad.inner.source.wrapper.payload.SourcePayload;
import ad.response.AbstractNovelModel;
import sdk.box.novel.scheme.dispatch.Manager;
import sdk.box.novel.scheme.dispatch.SchemeRegistry;
import sdk.novel.core.runtime.http.HttpClientFactory;
import sdk.novel.core.runtime.http.HttpRequestBuilder;
import app.context.AppContext;
import app.core.scheme.dispatch.util.SchemeUtils;

/**
 * Scheme handler for the novel actions. It keeps no instance state of its own, so every handler
 * works only on its arguments and on the shared singletons it reaches.
 */
public class NovelJsBridge2 implements Manager {
    /**
     * Replaced on every follow request that passes all of handleReaderFollow's checks. That method
     * calls sendFollow on it directly when the book is already shelved, so it always holds the
     * sender for the most recent follow request.
     */
    public static FollowStatusSender followSender;
    public static final String TAG;

    static {
        TAG = "";
        // Runs once, when the class is loaded. It installs NovelSchemeDelegate as
        // SchemeRegistry.novelHandler before any action is dispatched through this class.
        SchemeRegistry.novelHandler = new NovelSchemeDelegate();
        // The objects constructed from here on are not kept, so only what their constructors do
        // has any effect.
        new UiWarmup();
        new NovelRedirectTask(null, null);
        new SchemeWarmup();
        new ChannelNotifier();
        new ActionsBootstrap();
    }

    /** The scheme's "param" parameter (as the novel's own links carry it) as JSON; null when it is missing or not JSON. */
    public static JSONObject getJsonParams(SourcePayload entity) {
        // A null entity yields null without throwing, so every case that calls this can test a
        // single null for "no usable params".
        String params = entity != null ? entity.getParam("param") : null;
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Opens a book read from an outside site. It first fills the chapter fields from the
     * arguments, or from the stored shelf row when the book comes from the personal shelf. It then
     * saves a BookInfo and a one-chapter CatalogItem in the shared repository, records the
     * callback name and the result contract, and hands the book to NovelReaderManager.
     * handleReaderOpen and the "opentranstonareader" action both end here.
     */
    public final void handleJsAction(String gid, String bookName, String readUrl, String logo, String author,
                                     String category, String webSiteUrl, String menuUrl, String jsParams, String slog,
                                     String title, String nextUrl, String prevUrl, String content, String callback,
                                     SourceContract resultCallback) {
        // Source type 1 is the default. It drops to 0 only when the slog names one of the two
        // personal-shelf pages.
        HijackBookHelper.setSourceType(1);
        String chapterUrl = readUrl;
        String siteUrl = webSiteUrl;
        String hijackJsParams = jsParams;
        String chapterTitle = title;
        // An empty or non-JSON slog leaves every argument as given; a parse failure is only
        // logged.
        if (!TextUtils.isEmpty(slog)) {
            try {
                JSONObject slogJson = new JSONObject(slog);
                if (TextUtils.equals(slogJson.optString("page"), "personal_shelf")
                        || TextUtils.equals(slogJson.optString("page"), "personal_card_shelf")) {
                    HijackBookHelper.setSourceType(0);
                    // Looks the book up by the gid as parsed by NovelUtils.parseLong. When there
                    // is no row, the caller's values stand.
                    OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance()
                            .getOnlineItemById(NovelUtils.parseLong(gid));
                    if (onlineBookInfo != null) {
                        String readerInfo = onlineBookInfo.currentChapter;
                        // currentChapter holds a JSON string with the stored hijack fields. Each
                        // of the four fields replaces the caller's value only when it is
                        // non-empty. For example, a stored row with only hijack_chapter_id set
                        // changes just the chapter URL and keeps the given title, JS params and
                        // site URL.
                        if (!TextUtils.isEmpty(readerInfo)) {
                            // Books opened from the personal shelf resume from the stored hijack info
                            try {
                                JSONObject cardParams = new JSONObject(readerInfo);
                                String value = cardParams.optString("hijack_chapter_id");
                                if (!TextUtils.isEmpty(value)) {
                                    chapterUrl = value;
                                }
                                value = cardParams.optString("hijack_current_chapter_title");
                                if (!TextUtils.isEmpty(value)) {
                                    chapterTitle = value;
                                }
                                value = cardParams.optString("hijack_jsparam");
                                if (!TextUtils.isEmpty(value)) {
                                    hijackJsParams = value;
                                }
                                value = cardParams.optString("hijack_website_url");
                                if (!TextUtils.isEmpty(value)) {
                                    siteUrl = value;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Built from the values after any shelf override, so a resumed book opens at its stored
        // chapter. The reader's current page is passed through from NovelReaderManager.
        BookInfo book = new BookInfo(gid, bookName, 2, "1", chapterUrl, -1,
                NovelReaderManager.getInstance().getCurrentPage(), logo, author, category, siteUrl, menuUrl,
                hijackJsParams, slog);
        // A single chapter built from the page the caller already loaded. Its URL serves as cid,
        // url and source alike, so within this entry the chapter is identified by its URL.
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setFree("1");
        catalogItem.setCid(chapterUrl);
        catalogItem.setTitle(chapterTitle);
        catalogItem.setUrl(chapterUrl);
        catalogItem.setSource(chapterUrl);
        catalogItem.setNextUrl(nextUrl);
        catalogItem.setPrevUrl(prevUrl);
        catalogItem.setMenuUrl(menuUrl);
        // The content given here is what the reader shows first. handleReaderOpen passes a row of
        // asterisks in its place when the title was flagged as filtered.
        catalogItem.setContent(content);
        ReaderDataRepository holder = ReaderRepositoryHolder.repository;
        // The book and chapter are stored under the book id before openBookInfo runs at the end of
        // this method.
        holder.saveBook(book.bookId, book, catalogItem);
        // Both values are kept in shared static state and overwrite those of any earlier book.
        app.novel.detail.js.NovelJsInterface.sharedSource = callback;
        PiratedNovelBridge.getInstance().setContract(resultCallback);
        // handleReaderCallback returns early when this field is null, and the catalog handlers
        // read menuNextUrl from it. This assignment is what lets those later steps run.
        holder.bookInfo = book;
        NovelReaderManager.getInstance().openBookInfo(AppContext.getApplication(), book, false);
    }

    /**
     * Entry point for every novel scheme action. It returns true when the action was recognised;
     * when there is no usable intent, it returns false with code 201 (no action), 302 (unknown
     * action) or 202. Every case in the first switch counts as handled, even one that breaks early
     * for lack of params; those early breaks set no JSON result. When the payload reports
     * isLoaded, errors are not reported and an Intent built here is never started.
     */
    public boolean isValidAction(Context context, SourcePayload ku54du, SourceContract ku54du1) {
        // The action name comes only from the payload's cache. A null cache means no action, which
        // ends in code 201.
        app.cache.common.AdCache uri = ku54du.cache;
        String action;
        if (uri != null) {
            action = uri.getAction(false);
        } else {
            action = null;
        }
        if (TextUtils.isEmpty(action)) {
            // Error reports are sent only for payloads that are not loaded. The 201 result is set
            // either way.
            if (!ku54du.isLoaded()) {
                app.cache.common.SchemeReporter.reportUriError(ku54du.getUri(), "no action");
            }
            ku54du.setJson(SchemeUtils.wrapResult(null, 201));
            return false;
        }
        // The first switch compares action names exactly, case included. Only its default case
        // clears this flag and passes the action on to the second switch.
        boolean handled = true;
        switch (action) {
            case "qaOpenNovelBookDetail": {
                JSONObject params = getJsonParams(ku54du);
                if (params == null) {
                    break;
                }
                String gid = params.optString("");
                if (TextUtils.isEmpty(gid)) {
                    break;
                }
                // The gid replaces the GID_PLACEHOLDER token inside a fixed sub-page scheme, and
                // the router opens that scheme in the given context. An empty gid stops the action
                // before it gets here.
                SchemeRouter.invoke(context, "readerapp://novel/opensubpage?title=%E5%B0%8F%E8%AF%B4%E8%AF%A6%E6%83%85&url=https%3A%2F%2Fboxnovel.reader-host.example%2Fboxnovel%2Fdetail%3F&method=post&needParams=1&pagetype=1&args=data%3D%7B%22gid%22%3A%22GID_PLACEHOLDER%22%2C%22fromaction%22%3A%22heiyan.com_content%22%7D&slidable=0&toolbaricons=%7B%22toolids%22%3A%5B%223%22%5D%7D&bartype=show_share"
                        .replace("GID_PLACEHOLDER", gid));
                break;
            }
            case "transReaderPreload": {
                JSONObject params = getJsonParams(ku54du);
                if (params == null) {
                    break;
                }
                // Both arguments come from the same params object. Nothing is sent back to the
                // caller.
                app.novel.download.manager.NovelDownloadManager.preloadChapter(params.optString(""), params.optString(""));
                break;
            }
            case "showAddShelfSuccessAlert": {
                JSONObject params = getJsonParams(ku54du);
                if (params == null) {
                    break;
                }
                String bid = params.optString("");
                // Only type 1 makes isLegal true. For example, type 2 or a missing type (optInt
                // gives 0) both send false to the guide screen.
                int type = params.optInt("type");
                // With no activity on top, no guide is shown, and the action still counts as
                // handled.
                if (ActivityStack.getTopActivity() == null) {
                    break;
                }
                JSONObject result = new JSONObject();
                boolean isLegal = type == 1;
                try {
                    result.put("isLegal", isLegal);
                    result.put("", bid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The guide is started from the current top activity, and the result JSON travels
                // to it as a string extra.
                Intent guideIntent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                guideIntent.putExtra("guide_type", "add_to_book_shelf_success_4_web_dlg");
                guideIntent.putExtra("is_fullscreen", true);
                guideIntent.putExtra("badd_to_book_shelf_success_json", result.toString());
                guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStack.getTopActivity().startActivity(guideIntent);
                // The show event is logged after the start call, with the book id as one of its
                // fields.
                CursorCloser.logEvent("novel", "show", "detail", "addedtoshelf", null, bid, null);
                break;
            }
            case "openNovelTab": {
                JSONObject params = getJsonParams(ku54du);
                if (params == null) {
                    break;
                }
                String fromAction = params.optString("fromaction");
                int tabId = params.optInt("tab");
                // Bookshelf is the fallback. Any tab id without a case, such as 1005 or 0, opens
                // the bookshelf, while 1003, for example, opens the rank tab.
                NovelHomeActivity.Tab tabType = NovelHomeActivity.Tab.BOOKSHELF;
                switch (tabId) {
                    case 1001:
                        tabType = NovelHomeActivity.Tab.MALE;
                        break;
                    case 1002:
                        tabType = NovelHomeActivity.Tab.FEMALE;
                        break;
                    case 1003:
                        tabType = NovelHomeActivity.Tab.RANK;
                        break;
                    case 1004:
                        tabType = NovelHomeActivity.Tab.SORT;
                        break;
                    case 1006:
                        tabType = NovelHomeActivity.Tab.RECOMMEND;
                        break;
                    case 1007:
                        tabType = NovelHomeActivity.Tab.FREE;
                        break;
                    case 1008:
                        tabType = NovelHomeActivity.Tab.PERSON;
                        break;
                    case 1009:
                        tabType = NovelHomeActivity.Tab.VIP;
                        break;
                    default:
                        break;
                }
                NovelHomeActivity.launch(AppContext.getApplication(), fromAction, tabType);
                break;
            }
            // Passes the raw payload through, so the download manager reads its own params.
            case "openMultiDownload":
                app.novel.download.manager.NovelDownloadManager.startDownload(context, ku54du);
                break;
            // These two actions are reported as handled, with no further work and no JSON result.
            case "openNovelVipPanel":
            case "callNovelBaidudu":
                break;
            case "showNovelToast": {
                JSONObject params = getJsonParams(ku54du);
                if (params == null) {
                    break;
                }
                String message = params.optString("title");
                String buttonText = params.optString("button");
                String scheme = params.optString("scheme");
                // The ubc values describe the toast for statistics. When ubcParams is absent, they
                // stay null and the map stays empty.
                Map<String, String> ubcExt = new HashMap<>();
                String ubcFrom = null;
                String ubcPage = null;
                String ubcReportId = null;
                String ubcSource = null;
                String ubcValue = null;
                try {
                    JSONObject ubcJson = params.optJSONObject("ubcParams");
                    if (ubcJson != null) {
                        ubcReportId = ubcJson.optString("");
                        ubcFrom = ubcJson.optString("from");
                        ubcPage = ubcJson.optString("page");
                        ubcSource = ubcJson.optString("source");
                        ubcValue = ubcJson.optString("value");
                        String ext1 = ubcJson.optString("");
                        String ext2 = ubcJson.optString("");
                        ubcExt.put("", ext1);
                        ubcExt.put("", ext2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The click handler gets the scheme together with all the ubc values, so a tap can
                // both open the scheme and be reported.
                ToastHelper.showClickableToast(ActivityStack.getTopActivity(), null, null, null, message, null,
                        buttonText, null, 1, ToastPosition.BOTTOM, new NovelActions.ToastClick(scheme,
                        message, ubcReportId, ubcPage, ubcSource, ubcFrom, ubcValue, ubcExt));
                // A show event is reported only when a report id was given. The toast itself is
                // shown either way.
                if (!TextUtils.isEmpty(ubcReportId)) {
                    CursorCloser.reportShow(ubcReportId, "show", ubcPage, ubcSource, ubcFrom, ubcValue, ubcExt);
                }
                break;
            }
            case "qaSelectSearchboxNovelTab":
                NovelHomeActivity.launch(AppContext.getApplication(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                break;
            case "offlineInfo": {
                JSONObject params = getJsonParams(ku54du);
                // A non-empty id made only of digits that parses above zero ends the action with
                // no response. For example, "42" breaks here, while "abc", "0" or missing params
                // fall through to the offline-info answer.
                if (params != null) {
                    String id = params.optString("");
                    if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)
                            && NovelUtils.parseLong(id) > 0L) {
                        break;
                    }
                }
                // The result is both dispatched to the contract and stored as the payload's JSON.
                ku54du.setJson(ResponseHelper.dispatchResult(ku54du1, ku54du, NovelActions.Ops.getOfflineInfo(false)));
                break;
            }
            case "getShelfUpdateBookCount":
                // The shelf count is worked out in a scheduled task that holds the contract and
                // payload, so it answers later and not from this method.
                CursorCloser.schedule(new app.novel.download.manager.ShelfRefreshTask(ku54du1, ku54du),
                        "getShelfUpdateBookCount", 3);
                break;
            case "ttsABTest": {
                JSONObject result = new JSONObject();
                try {
                    // The flag is sent as a number: 1 when the A/B test is on, 0 otherwise.
                    result.put("tts_abtest", TtsSettingsHolder.getInstance().isAbTestOn() ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ku54du.setJson(ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(result, 0)));
                break;
            }
            default:
                handled = false;
                break;
        }
        if (handled) {
            return true;
        }
        HashMap<String, String> params = ku54du.getParams();
        // Lower-casing makes this second switch case-insensitive. For example, "NovelOpenDetail"
        // and "novelopendetail" both reach handleOpenDetail.
        String lowerAction = action.toLowerCase();
        // Only the "open" and "opensubpage" cases assign this; every other case returns before it
        // is used.
        Intent intent;
        switch (lowerAction) {
            case "novelopendetail":
                handleOpenDetail(ku54du);
                return true;
            // Opens a transcoded book from a link. Book fields and event-reporting state are set
            // from the param JSON, a shelf row is created when none exists, and the read position
            // is worked out from the stored progress. The action returns true even when the param
            // is missing or is not valid JSON.
            case "openwisetonareader": {
                HashMap<String, String> openParams = ku54du.getParams();
                if (openParams != null) {
                    String param = openParams.get("param");
                    if (!TextUtils.isEmpty(param)) {
                        NovelLog.logDebug(TAG, "openLiteReader:" + param);
                        try {
                            JSONObject jsonObject = new JSONObject(param);
                            String sourceKey = jsonObject.optString("");
                            String bookName = jsonObject.optString("name");
                            String bookId = jsonObject.optString("");
                            String free = jsonObject.optString("free");
                            String slog = jsonObject.optString("slog");
                            String novelSrc = jsonObject.optString("");
                            String imageUrl = jsonObject.optString("image");
                            String author = jsonObject.optString("author");
                            String chapterIndexStr = jsonObject.optString("chapterIndex");
                            // A missing clickTimestamp falls back to the current time, so the
                            // timestamp is always set.
                            NovelRedirectTask.clickTimestamp = jsonObject.optLong("clickTimestamp",
                                    System.currentTimeMillis());
                            NovelEventReporter.setSource("novel_encode");
                            String page;
                            if (!TextUtils.isEmpty(slog)) {
                                page = ShelfDataUtils.parsePage(slog, "novel_encode");
                            } else {
                                page = "";
                            }
                            // The page falls back to "novelhijack" when the slog is empty or
                            // yields no page.
                            NovelEventReporter.setPage(TextUtils.isEmpty(page) ? "novelhijack" : page);
                            if (TextUtils.isEmpty(slog)) {
                                jsonObject.put("slog", slog);
                            }
                            NovelEventReporter.setBookSlog("" + bookId, slog);
                            BookInfo book = new BookInfo(bookId, bookName, 1, free, -1, "", -1.0F, sourceKey,
                                    jsonObject.toString());
                            // A chapter index that fails to parse is only logged and leaves the
                            // index the constructor set.
                            if (!TextUtils.isEmpty(chapterIndexStr)) {
                                try {
                                    book.chapterIndex = Integer.parseInt(chapterIndexStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            NovelAdRepository.INSTANCE.setQuery(jsonObject.optString("query"));
                            long id = NovelUtils.parseLong(bookId);
                            OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(id);
                            // With no stored row, a new one is built from the link's fields with
                            // status 2 and inserted. The progress read below is then that new
                            // row's viewPosition.
                            if (onlineBookInfo == null) {
                                onlineBookInfo = new OnlineBookInfo();
                                onlineBookInfo.bookId = id;
                                onlineBookInfo.novelTitle = bookName;
                                onlineBookInfo.tag = "";
                                onlineBookInfo.novelSrc = novelSrc;
                                onlineBookInfo.coverImage = imageUrl;
                                onlineBookInfo.downloadInfo = "";
                                onlineBookInfo.bookFree = free;
                                onlineBookInfo.sourceId = author;
                                onlineBookInfo.status = 2;
                                SearchBoxDownloadDao.getInstance().insertIfMissing(onlineBookInfo);
                            }
                            AbstractNovelModel record = onlineBookInfo;
                            String readProgress = record.viewPosition;
                            int lastChapterOrder = -1;
                            String lastChapterOffset;
                            // The stored progress has the form <prefix><order>_<offset>
                            if (!TextUtils.isEmpty(readProgress) && readProgress.startsWith("")) {
                                // The first four characters are dropped and the rest is split on
                                // underscores; only exactly two parts count. For example, a
                                // remainder of "7_1:2:3" gives order 7 and offset "1:2:3". A
                                // non-numeric order logs the error and clears the offset.
                                String[] progressParts = readProgress.substring(4).split("_");
                                if (progressParts != null && progressParts.length == 2) {
                                    try {
                                        lastChapterOrder = Integer.parseInt(progressParts[0]);
                                        lastChapterOffset = progressParts[1];
                                    } catch (NumberFormatException e) {
                                        NovelLog.logException(e);
                                        lastChapterOffset = null;
                                    }
                                } else {
                                    lastChapterOffset = null;
                                }
                            } else {
                                lastChapterOffset = null;
                            }
                            int chapterIndex;
                            // When the link gives both a chapter URL and an index of 0 or more,
                            // the stored offset is used only if the index matches the stored
                            // order. For example, index 5 with stored order 5 and offset "3:10:0"
                            // resumes at "3:10:0", while index 6 starts that chapter at "0:0:0".
                            if (!TextUtils.isEmpty(book.chapterUrl) && (chapterIndex = book.chapterIndex) >= 0) {
                                if (chapterIndex == lastChapterOrder) {
                                    if (TextUtils.isEmpty(lastChapterOffset)) {
                                        lastChapterOffset = "0:0:0";
                                    }
                                    book.chapterOffset = lastChapterOffset;
                                } else {
                                    book.chapterOffset = "0:0:0";
                                }
                            } else if (!TextUtils.isEmpty(record.chapterUrl)) {
                                book.chapterIndex = Math.max(lastChapterOrder, 0);
                                book.chapterUrl = record.chapterUrl;
                                if (TextUtils.isEmpty(lastChapterOffset)) {
                                    lastChapterOffset = "0:0:0";
                                }
                                book.chapterOffset = lastChapterOffset;
                            } else {
                                int currentIndex = book.chapterIndex;
                                if (currentIndex >= 0) {
                                    if (currentIndex == lastChapterOrder && !TextUtils.isEmpty(record.chapterUrl)) {
                                        book.chapterUrl = record.chapterUrl;
                                        if (TextUtils.isEmpty(lastChapterOffset)) {
                                            lastChapterOffset = "0:0:0";
                                        }
                                        book.chapterOffset = lastChapterOffset;
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(record.chapterUrl)) {
                                        book.chapterUrl = record.chapterUrl;
                                    }
                                    book.chapterIndex = Math.max(lastChapterOrder, 0);
                                    if (TextUtils.isEmpty(lastChapterOffset)) {
                                        lastChapterOffset = "0:0:0";
                                    }
                                    book.chapterOffset = lastChapterOffset;
                                }
                            }
                            NovelReaderManager.getInstance().openBookInfo(AppContext.getApplication(), book, false);
                        } catch (JSONException e) {
                            NovelLog.logException(e);
                        }
                    }
                }
                return true;
            }
            case "transreadermessage":
                handleReaderMessage(ku54du);
                return true;
            case "prepareevamaterial":
                handlePrepareEva(ku54du, ku54du1);
                return true;
            case "transreadercallback":
                handleReaderCallback(ku54du);
                return true;
            case "transreadergetsetting":
                handleReaderGetSetting(ku54du, ku54du1);
                return true;
            // Starts a payment with the product fields from the "params" JSON. The price arrives
            // as a string and is parsed into a Float. Both callbacks hold this bridge, the payload
            // and the contract, so the payment result is answered later by them.
            case "recharge": {
                String rechargeParams = ku54du.getParams().get("params");
                try {
                    JSONObject jsonObject = new JSONObject(rechargeParams);
                    app.novel.task.core.PayRequestHelper.pay(jsonObject.optString("product_id"),
                            jsonObject.optString("desc"), Float.valueOf(jsonObject.optString("price")),
                            jsonObject.optString("app_code"), new OrderResultCallback(this, ku54du, ku54du1),
                            new StringResponseCallback(this, ku54du, ku54du1));
                } catch (JSONException e) {
                    NovelLog.logException(e);
                }
                return true;
            }
            case "transreaderfetch":
                handleReaderFetch(ku54du1, ku54du);
                return true;
            case "transreaderopen":
                handleReaderOpen(ku54du, ku54du1);
                return true;
            case "usercentersyncshelfbooks":
                handleShelfSync(ku54du, ku54du1);
                return true;
            case "opennewuser":
                // Shows the new-user bonus for the raw param with a fixed "feed" origin, then
                // answers code 0 at once.
                NovelUtils.showNewUserBonus(ku54du.getParam("param"), "feed");
                ku54du.setJson(ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(null, 0)));
                return true;
            case "open": {
                // Targets NovelHomeActivity by component and passes the raw param along. Starting
                // it happens after the switch.
                intent = new Intent();
                intent.setComponent(new ComponentName(context.getApplicationContext(), NovelHomeActivity.class));
                intent.putExtra("param", ku54du.getParam("param"));
                break;
            }
            case "opensubpage":
                // Built from every query parameter. A null result ends in code 202 after the
                // switch.
                intent = NovelUtils.buildSubPageIntent(context, params);
                break;
            case "transreaderfollow":
                handleReaderFollow(context, ku54du, ku54du1);
                return true;
            // Answers with the shelf books and groups. Both arrays are added only when the shelf
            // and the group list are both non-empty; otherwise an empty object goes back with code
            // 0. The two keys are put after both loops, so an exception partway through leaves the
            // object without either key.
            case "fetchbooksandgroups": {
                List<ShelfBook> bookList = BookShelfManager.getInstance(AppContext.getApplication()).loadBookShelf(AppContext.getApplication());
                JSONObject object = new JSONObject();
                if (bookList != null && bookList.size() != 0) {
                    JSONArray groupsArray = new JSONArray();
                    List<ShelfBookEntry> groupList = ShelfGroupManager.getInstance().getSortedGroups();
                    if (groupList != null) {
                        try {
                            if (groupList.size() != 0) {
                                for (ShelfBookEntry group : groupList) {
                                    JSONObject groupObj = new JSONObject();
                                    groupObj.put("group_id", group.accountId);
                                    groupObj.put("group_name", group.title);
                                    // Edit times are divided by 1000, turning milliseconds into
                                    // seconds; for example, 5000 becomes 5.
                                    groupObj.put("edit_time", group.getUpdateTime() / 1000L);
                                    groupsArray.put(groupObj);
                                }
                                HashMap<String, String> bookGroupMap = ShelfDataUtils.getBookGroupMap();
                                JSONArray bookArray = new JSONArray();
                                for (ShelfBook book : bookList) {
                                    // Books with any extraTag and books of type 3 are left out of
                                    // the list.
                                    if (TextUtils.isEmpty(book.extraTag) && book.type != 3) {
                                        JSONObject bookObj = new JSONObject();
                                        bookObj.put("", String.valueOf(book.gid));
                                        long offlineId = book.offlineId;
                                        String showNewIcon = "1";
                                        // A negative offline id means the book has not been
                                        // downloaded, giving "0". The progress string is "0" for
                                        // any value at or below zero.
                                        bookObj.put("offline_done", offlineId < 0L ? "0" : "1");
                                        float progress = book.progress;
                                        bookObj.put("book_progress",
                                                progress <= 0.0F ? "0" : String.valueOf(progress));
                                        bookObj.put("title", book.title);
                                        bookObj.put("cover_url", book.coverUrl);
                                        bookObj.put("author", book.author);
                                        // Type 1 books are sent as "content" and every other kept
                                        // type as "third". "readed" is "1" exactly when a
                                        // last-read time above zero exists.
                                        bookObj.put("book_type", book.type == 1 ? "content" : "third");
                                        bookObj.put("recent_access_time", String.valueOf(book.recentAccessTime));
                                        bookObj.put("last_read_time", String.valueOf(book.lastReadTime));
                                        bookObj.put("operate_time", String.valueOf(book.operateTime));
                                        bookObj.put("readed", book.lastReadTime > 0L ? "1" : "0");
                                        // show_new_icon is "1" only when the book's showNewIcon
                                        // value reads as true.
                                        if (!Boolean.valueOf(book.showNewIcon)) {
                                            showNewIcon = "0";
                                        }
                                        bookObj.put("show_new_icon", showNewIcon);
                                        // A group id is added only for books found in the
                                        // book-to-group map; ungrouped books carry no group_id
                                        // key.
                                        String groupId = bookGroupMap.get(String.valueOf(book.gid));
                                        if (!TextUtils.isEmpty(groupId)) {
                                            bookObj.put("group_id", groupId);
                                        }
                                        bookArray.put(bookObj);
                                    }
                                }
                                object.put("groups", groupsArray);
                                object.put("books", bookArray);
                            }
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                    }
                }
                ku54du.setJson(ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(object, 0)));
                return true;
            }
            case "command":
                handleCommand(ku54du);
                return true;
            // Opens a transcoded book from stored last-read fields by reusing handleJsAction. The
            // menu, next, previous, content and callback values passed are empty and the contract
            // is null. As with the other open action, it returns true even when the param is
            // missing or invalid.
            case "opentranstonareader": {
                HashMap<String, String> openParams = ku54du.getParams();
                if (openParams != null) {
                    String param = openParams.get("param");
                    if (!TextUtils.isEmpty(param)) {
                        NovelLog.logDebug(TAG, "openLiteReader:" + param);
                        try {
                            JSONObject jsonObject = new JSONObject(param);
                            String category = jsonObject.optString("category");
                            String webParams = jsonObject.optString("web_params");
                            String hijackJsParams;
                            String hijackWebsiteUrl;
                            // web_params is itself a JSON string; a parse failure there ends the
                            // whole action through the outer catch. Without it, both hijack values
                            // are empty strings.
                            if (!TextUtils.isEmpty(webParams)) {
                                JSONObject urlParams = new JSONObject(webParams);
                                hijackJsParams = urlParams.optString("hijack_jsparam");
                                hijackWebsiteUrl = urlParams.optString("hijack_website_url");
                            } else {
                                hijackWebsiteUrl = "";
                                hijackJsParams = "";
                            }
                            String logo = jsonObject.optString("logo");
                            String author = jsonObject.optString("author");
                            String bookName = jsonObject.optString("bookname");
                            String gid = jsonObject.optString("");
                            String chapterId = jsonObject.optString("last_read_chapter_id");
                            String chapterName = jsonObject.optString("last_read_chapter_name");
                            String slog = jsonObject.optString("slog");
                            NovelEventReporter.setSource("novel_hijack");
                            String hijackPage = "";
                            if (!TextUtils.isEmpty(slog)) {
                                hijackPage = ShelfDataUtils.parsePage(slog, "novel_hijack");
                            }
                            NovelEventReporter.setPage(TextUtils.isEmpty(hijackPage) ? "novelhijack" : hijackPage);
                            if (!TextUtils.isEmpty(slog)) {
                                jsonObject.put("slog", slog);
                            }
                            // The last-read chapter id is passed as the read URL and the chapter
                            // name as the title. When that book is on the personal shelf,
                            // handleJsAction may still replace both from the stored row.
                            handleJsAction(gid, bookName, chapterId, logo, author, category, hijackWebsiteUrl, "",
                                    hijackJsParams, slog, chapterName, "", "", "", "", null);
                        } catch (JSONException e) {
                            NovelLog.logException(e);
                        }
                    }
                }
                return true;
            }
            case "openevapage":
                handleAdRewardLaunch(ku54du, ku54du1);
                return true;
            case "tracereport":
                handleTraceReport(context, ku54du, ku54du1);
                return true;
            case "openreader": {
                // Compares the app's configured process name with the current process name. When
                // they differ, or either is null, the reader extras go to
                // CursorCloser.buildPluginIntent for FBReader, and the feed and page handling
                // below is skipped.
                String processName = NovelRuntime.getApplication().getApplicationInfo().processName;
                String mainProcessName = ProcessUtils.getCurrentProcessName(context);
                if (!(processName != null && mainProcessName != null
                        && TextUtils.equals(processName, mainProcessName))) {
                    CursorCloser.buildPluginIntent(context, ReaderIntentFactory.buildExtras(params),
                            FBReader.class);
                } else {
                    String readerParam = params.get("param");
                    boolean fromFeed = false;
                    if (!TextUtils.isEmpty(readerParam)) {
                        JSONObject jsonBook = null;
                        try {
                            jsonBook = new JSONObject(readerParam);
                            // fromFeed starts as true only when fromswan is 1. A slog whose
                            // fromaction is "baike_detail" also sets it below.
                            fromFeed = jsonBook.optInt("fromswan", 0) == 1;
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                        if (jsonBook != null) {
                            try {
                                // The slog is a JSON string nested in the param. If it fails to
                                // parse, the failure is only logged and fromFeed keeps the value
                                // taken from fromswan.
                                JSONObject logJson = new JSONObject(jsonBook.optString("slog"));
                                if ("baike_detail".equals(logJson.optString("fromaction"))) {
                                    fromFeed = true;
                                }
                                BusMarker.mark();
                                String fromAction = logJson.optString("fromaction");
                                String page = logJson.optString("page");
                                // The reported page is the slog's page, or its fromaction when the
                                // page is empty.
                                NovelEventReporter.setPage(!TextUtils.isEmpty(page) ? page : fromAction);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                    }
                    NovelUtils.openReader(context, params, fromFeed);
                }
                // Code 0 is returned on both process paths, whether or not the param parsed.
                ku54du.setJson(ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(null, 0)));
                return true;
            }
            case "lastreadbook": {
                JSONObject cachedResult;
                // A cached result is sent straight away on the last-read channel, but only when no
                // load is running. Otherwise a LastReadBookTask is scheduled to produce it.
                if (!LastReadBookCache.loading && (cachedResult = LastReadBookCache.cachedResult) != null) {
                    ChannelNotifier.send(context, "com.baidu.channel.novel.lastreadbook", cachedResult.toString());
                } else {
                    CursorCloser.schedule(new LastReadBookTask(context), "NovelLastReadBook", 1);
                }
                ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(null, 0));
                return true;
            }
            case "transreadershelfinfo":
                handleShelfInfo(ku54du, ku54du1);
                return true;
            case "novelopentxt":
                handleOpenTxt(ku54du);
                return true;
            default:
                if (!ku54du.isLoaded()) {
                    app.cache.common.SchemeReporter.reportUriError(ku54du.getUri(), "unkown action");
                }
                // Unknown names get code 302 and false, after an error report for payloads that
                // are not loaded.
                ku54du.setJson(SchemeUtils.wrapResult(null, 302));
                return false;
        }
        // Reached only from "open" or "opensubpage". A null intent means the sub-page params could
        // not be turned into an intent.
        if (intent == null) {
            ku54du.setJson(SchemeUtils.wrapResult(null, 202));
            return false;
        }
        // A loaded payload is accepted without starting anything.
        if (ku54du.isLoaded()) {
            return true;
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (!ku54du.isLoaded()) {
            app.cache.common.SchemeReporter.reportSchemeFrom(ku54du.getSource(), ku54du.getUri());
        }
        ku54du.setJson(ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(null, 0)));
        return true;
    }

    /**
     * Syncs the shelf with the cloud. Anonymous users get code 1001 at once. Otherwise
     * NovelCloudSyncCallback, which holds the contract and payload, answers when the sync task
     * finishes, so this method itself sends no success result.
     */
    public final void handleShelfSync(SourcePayload ku54du, SourceContract ku54du1) {
        if (TextUtils.equals(NovelUtils.getUid(), "anonymous")) {
            ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(null, 1001));
            return;
        }
        NovelCloudSyncCallback callback = new NovelCloudSyncCallback(this, ku54du1, ku54du);
        // The callback is attached before execute so that it is in place when the task reports its
        // result.
        NovelBaseTask syncTask = new NovelSchemeCloudSyncTask(false);
        syncTask.callback = callback;
        syncTask.execute();
        ShelfSyncMarker.mark();
    }

    /**
     * Launches a rewarded video ad built from the "params" JSON. Every parse or validation failure
     * shows the novel_ad_video_fail toast and returns. An ad whose command AdCommandChecker
     * rejects gets the parse-fail toast and a stats report instead. Only the first material entry
     * is used.
     */
    public void handleAdRewardLaunch(SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
            return;
        }
        JSONObject paramJo;
        try {
            // A JSONException here shows the failure toast once, and the null check right after
            // shows it a second time before returning.
            paramJo = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
            NovelLog.logException(e);
            paramJo = null;
        }
        if (paramJo == null) {
            ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
            return;
        }
        String signAdName = paramJo.optString("exitAlertTitle");
        String adDataJson = paramJo.optString("adData");
        String ubc = paramJo.optString("ubcValue");
        paramJo.optInt("videoJudgeTime");
        paramJo.optInt("videoSound");
        paramJo.optInt("closeTime");
        String callbackName = params.get("callback");
        AdResult adParams = null;
        try {
            JSONObject adJO = new JSONObject(adDataJson);
            String adExtraParam = null;
            List<AdInfo> adList = null;
            try {
                // adData holds an "extra" array and a "material" array. A missing or invalid
                // "extra" skips the material parsing too, because both sit in the same outer try.
                adJO.optString("");
                JSONArray adExtraArray = adJO.getJSONArray("extra");
                // \u586b\u5145\u5e7f\u544a\u6269\u5c55\u5185\u5bb9
                if (adExtraArray != null) {
                    for (int i = 0; i < adExtraArray.length(); i++) {
                        JSONObject jo = adExtraArray.optJSONObject(i);
                        // optString gives an empty string, not null, for a missing key, so the
                        // first non-null object in the array is the one read.
                        if (jo != null && jo.optString("extraParam") != null) {
                            adExtraParam = jo.getString("");
                            break;
                        }
                    }
                }
                try {
                    // A parse failure partway through keeps the ads already added. For example, if
                    // the third entry is bad, the first two remain and the first one is used.
                    JSONArray jsonArray = adJO.getJSONArray("material");
                    adList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        adList.add(new AdInfo(jsonObject));
                    }
                } catch (JSONException e) {
                }
            } catch (JSONException e) {
            }
            if (adList == null || adList.size() <= 0) {
                ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
                return;
            }
            // Only the first ad matters; it must have content that VideoAdData.parse can read.
            AdInfo firstAdInfo = adList.get(0);
            if (firstAdInfo == null || firstAdInfo.content == null) {
                ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
                return;
            }
            VideoAdData.Content contentInfo = VideoAdData.parse(firstAdInfo.content);
            if (contentInfo == null) {
                ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
                return;
            }
            adParams = new AdResult();
            // \u7f3a\u7701\u5199\u6b7b3s
            adParams.minPlayTime = 3000;
            // These fields come straight from the parsed content. Tracking and app details are
            // copied only when present.
            adParams.videoUrl = contentInfo.video.url;
            VideoAdData.Common common = contentInfo.common;
            adParams.title = common.title;
            adParams.description = common.description;
            adParams.adId = common.adId;
            AdTracking tracking = contentInfo.tracking;
            if (tracking != null) {
                adParams.showUrl = tracking.showUrl;
                adParams.clickUrl = tracking.clickUrl;
            }
            // Reset to empty so that an ad without app details carries an empty download URL, not
            // a stale one.
            adParams.downloadUrl = "";
            VideoAdData.App app = contentInfo.app;
            if (app != null) {
                adParams.packageName = app.packageName;
                adParams.appName = app.appName;
                adParams.iconUrl = app.iconUrl;
                adParams.downloadUrl = app.downloadUrl;
                adParams.command = app.command;
            }
            if (!TextUtils.isEmpty(adExtraParam)) {
                adParams.extraParam = adExtraParam;
            }
            // Source fields come from the first ad's content info. The first image, when there is
            // one, becomes the picture URL.
            adParams.applySource(firstAdInfo.getContentInfo());
            String pic = firstAdInfo.images.isEmpty() ? null : firstAdInfo.images.get(0);
            if (pic != null) {
                adParams.picUrl = pic;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (adParams == null) {
            ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_fail).show(false);
            return;
        }
        if (!AdCommandChecker.isSupported(adParams.command)) {
            ToastHelper2.makeTextRes(AppContext.getApplication(), R.string.novel_ad_video_parse_fail).show(false);
            String extInfo = adParams.extInfo;
            // The report uses extInfo, or fallbackExtInfo when extInfo is empty.
            String fromExt = TextUtils.isEmpty(extInfo) ? adParams.fallbackExtInfo : extInfo;
            StatsReporter.reportParseFail(adParams.extraParam, fromExt);
            return;
        }
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(AppContext.getApplication(), NovelAdJiliVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sign_ad_reward", signAdName);
        intent.putExtra("ubcValue", ubc);
        intent.putExtra("callback", callbackName);
        intent.putExtra("no_ad_invoke_encourage_video_data_info", adParams);
        intent.putExtra("source_invoke_encourage_video", 3000);
        AppContext.getApplication().startActivity(intent);
    }

    /**
     * Handles a catalog page for menu type 2. It keeps only entries with a non-empty title and
     * wraps them with the menu URL in a map serialised by Gson. When isHijack is false, it sends
     * them to the reader as "updateCatalogGroupChildInfo"; otherwise it parks them in
     * HijackDataCache with pending type 1. An empty or missing list changes nothing, including
     * menuNextUrl. For example, [{title "A"}, {title ""}] yields one entry.
     */
    public final void updateCatalogGroupChild(JSONObject data, String menuUrl, boolean isHijack) throws JSONException {
        JSONArray array = data.optJSONArray("list");
        String nextUrl = data.optString("nextUrl", "");
        // \u76ee\u5f55\u4e3a\u7a7a
        if (array != null && array.length() != 0) {
            List<CatalogEntry> catalogList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each list element is cast to JSONObject, so the list is expected to hold only
                // objects.
                JSONObject obj = (JSONObject) array.get(i);
                if (obj != null) {
                    CatalogEntry item = new CatalogEntry();
                    item.title = obj.optString("title");
                    item.url = obj.optString("url");
                    if (!TextUtils.isEmpty(item.title)) {
                        catalogList.add(item);
                    }
                }
            }
            Map<String, Object> catalogData = new HashMap<>();
            catalogData.put("menuUrl", menuUrl);
            catalogData.put("catalogList", catalogList);
            // Unlike the plain catalog path in handleReaderMessage, the list is wrapped with
            // menuUrl so the reader knows which group it belongs to.
            String catalogJson = new Gson().toJson(catalogData);
            if (!isHijack) {
                ReaderBridge.getInstance().invoke("updateCatalogGroupChildInfo", catalogJson);
            } else {
                // Pending types used in this class: 0 is a plain catalog list, 1 is a group child
                // catalog and 2 is chapter content.
                HijackDataCache.getInstance().pendingType = 1;
                HijackDataCache.getInstance().pendingData = catalogJson;
            }
            BookInfo book = ReaderRepositoryHolder.repository.bookInfo;
            if (book != null) {
                book.menuNextUrl = nextUrl;
            }
        }
    }

    /**
     * Starts fetching the catalog and any pending chapter for the book that handleJsAction stored.
     * It records the menu type and filter flag in the repository and the callback name in
     * NovelRedirectTask. It then queues "getMenuGroup" for menu type 2 and "getMenu" for any other
     * type. A book must already be stored, or nothing is queued.
     */
    public void handleReaderCallback(SourcePayload ku54du) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        String paramsJson = params.get("params");
        boolean hasFilter;
        int menuType;
        if (!TextUtils.isEmpty(paramsJson)) {
            hasFilter = false;
            try {
                JSONObject paramJo = new JSONObject(paramsJson);
                // Missing keys give false and 0, so a params object without menuType queues
                // "getMenu". Only a parse failure or absent params forces type 1.
                hasFilter = paramJo.optBoolean("bookhasfilter");
                menuType = paramJo.optInt("menuType");
            } catch (Exception e) {
                e.printStackTrace();
                menuType = 1;
            }
        } else {
            hasFilter = false;
            menuType = 1;
        }
        ReaderDataRepository holder = ReaderRepositoryHolder.repository;
        // The menu type and filter flag are stored before the book check, so they take effect even
        // when no book is open yet.
        holder.menuType = menuType;
        holder.contentFiltered = hasFilter;
        NovelRedirectTask.sourceCallback = params.get("callback");
        BookInfo bookInfo = holder.bookInfo;
        if (bookInfo == null) {
            return;
        }
        // Set only once a book exists, just before the first request is queued.
        NovelRedirectTask.menuRequested = true;
        // \u53d6\u5206\u7ec4\u94fe\u63a5
        if (menuType == 2) {
            PiratedNovelBridge.getInstance().enqueueRequest("getMenuGroup", null, null);
        } else {
            // The plain menu request continues from the book's menuNextUrl, which earlier catalog
            // replies update.
            PiratedNovelBridge.getInstance().enqueueRequest("getMenu", bookInfo.menuNextUrl, null);
        }
        // A chapter URL left pending is requested with preloadChapter false, so its reply is
        // delivered to the waiting chapter request. It is then cleared, so it is requested only
        // once.
        if (!TextUtils.isEmpty(NovelRedirectTask.pendingContentUrl)) {
            JSONObject object = new JSONObject();
            try {
                object.put("preloadChapter", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PiratedNovelBridge.getInstance().enqueueRequest("getContent",
                    NovelRedirectTask.pendingContentUrl, object.toString());
            NovelRedirectTask.pendingContentUrl = null;
        }
    }

    /**
     * Opens a page from an outside site in the reader. Missing params or invalid JSON end it
     * silently. Otherwise it sets the hypertext-ad flag, crawl timing, click time, hijack ids and
     * reporting page, passes everything to handleJsAction, and finally marks the hijack switch as
     * open.
     */
    public void handleReaderOpen(SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        String paramsJson = params.get("params");
        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }
        JSONObject paramJO = null;
        try {
            paramJO = new JSONObject(paramsJson);
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (paramJO == null) {
            return;
        }
        boolean filterContent = paramJO.optBoolean("titlehasfilter");
        String jsParams = paramJO.optString("jsParams");
        String readUrl = paramJO.optString("url");
        String bookName = paramJO.optString("bookname");
        String logo = paramJO.optString("logo");
        String webSiteUrl = paramJO.optString("webSiteUrl");
        String bookType = paramJO.optString("category");
        String author = paramJO.optString("author");
        String nextUrl = paramJO.optString("nextUrl");
        String prevUrl = paramJO.optString("prevUrl");
        String content = paramJO.optString("content");
        String menuName = paramJO.optString("title");
        String catalogUrl = paramJO.optString("menuUrl");
        String slog = paramJO.optString("slog");
        int crawlFreq = paramJO.optInt("crawlFreq");
        boolean showAd = paramJO.optBoolean("showAd");
        // The showAd flag is applied on every open, false when absent.
        HypertextAdManager.getInstance().setShowHypertextAd(showAd);
        String hijackSlog = paramJO.optString("hijackSlog");
        if (!TextUtils.isEmpty(hijackSlog)) {
            HijackDataCache.getInstance().hijackSlog = hijackSlog;
        }
        PiratedNovelBridge readerManager = PiratedNovelBridge.getInstance();
        // crawlFreq becomes the bridge's delay and the last call time is reset to 0. The first
        // request for this book therefore sees no earlier call.
        readerManager.delaySeconds = crawlFreq;
        readerManager.lastCallTime = 0L;
        NovelRedirectTask.clickTimestamp = paramJO.optLong("clickTimestamp", System.currentTimeMillis());
        String gid = paramJO.optString("");
        // H5\u63a5\u53e3\u5982\u679c\u4e0d\u7ed9\u4f20gid\uff0c\u9700\u8981\u6dfb\u52a0\u5199\u6b7b\u7684gid
        if (TextUtils.isEmpty(gid)) {
            new NovelCoreReaderManagerCallbackImpl(AppContext.getApplication());
            gid = "12345";
        } else {
            String hijackId = paramJO.optString("hijackid");
            if (!TextUtils.isEmpty(hijackId)) {
                HijackDataCache.getInstance().putHijackId(gid, hijackId);
            }
        }
        NovelEventReporter.setSource("novel_hijack");
        String page;
        try {
            // The page comes from the slog's "page" key. An empty page or a slog that does not
            // parse both give "novelhijack".
            page = new JSONObject(slog).optString("page");
            if (TextUtils.isEmpty(page)) {
                page = "novelhijack";
            }
        } catch (Exception e) {
            e.printStackTrace();
            page = "novelhijack";
        }
        NovelEventReporter.setPage(page);
        // When titlehasfilter is set, the content is replaced by a row of asterisks before it
        // reaches the reader. The callback name comes from the query, not from the JSON.
        handleJsAction(gid, bookName, readUrl, logo, author, bookType, webSiteUrl, catalogUrl, jsParams, slog,
                menuName, nextUrl, prevUrl, filterContent ? "******" : content, params.get("callback"), ku54du1);
        // handleReaderGetSetting reads this flag back, so after any successful open it reports the
        // switch as on.
        Prefs.getSharedPreferences("NOVEL_SP_READER").putBoolean("key_novel_hijack_switch_is_open", true);
    }

    /**
     * Answers the hijack switch state right away, then does two pieces of background work. It
     * fetches the filter list when the network is up, and it refreshes the switch when its stored
     * expiry has passed. Only the answer goes back to the caller.
     */
    public final void handleReaderGetSetting(SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        SharedPreferences preferences = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
        // The value is 1 when no preferences exist or the key was never written, and 0 only after
        // an explicit false.
        int switchValue = preferences != null
                ? (preferences.getBoolean("key_novel_hijack_switch_is_open", true) ? 1 : 0) : 1;
        try {
            JSONObject object = new JSONObject();
            object.put("value", switchValue);
            ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(object, 0));
        } catch (JSONException e) {
            NovelLog.logFailure(TAG);
        }
        try {
            HttpRequestBuilder requestBuilder = HttpClientFactory.getInstance().newRequest(AppContext.getApplication());
            SharedPreferences filterPreferences = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
            // Sends the stored last-modified value as If-Modified-Since, so the server can reply
            // that the list has not changed. An empty value is sent when nothing is stored.
            requestBuilder.addHeader("If-Modified-Since",
                    filterPreferences != null ? filterPreferences.getString("key_huangfan_fiter_last_modified", "") : "");
            requestBuilder.timeout(5000)
                    .url("https://novelapi.reader-host.example/boxnovel/huangfan.txt");
            // The request is built with a 5000 ms timeout but sent only when the network is
            // available; FilterListCallback handles the reply.
            if (CursorCloser.isNetworkAvailable(AppContext.getApplication())) {
                requestBuilder.build().executeAsync(new FilterListCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences switchPreferences = Prefs.getSharedPreferences("NOVEL_SP_READER").preferences;
        long expireSeconds = switchPreferences != null
                ? switchPreferences.getLong("key_novel_hijack_switch_expire", -1L) : -1L;
        // The expiry is stored in seconds and compared with the millisecond clock. The default -1
        // gives -1000, which the current time always exceeds, so a missing expiry always starts
        // HijackSwitchTask.
        if (System.currentTimeMillis() > expireSeconds * 1000L) {
            new HijackSwitchTask().start();
        }
    }

    /**
     * Handles a reply from the web side to a request PiratedNovelBridge queued earlier. It finds
     * the request by its integer key in pendingRequests and reads the request's action, URL and
     * flags. It then branches: "getMenu" and "getMenuGroup" feed catalog lists, "getContent" feeds
     * chapter text, and "mapUrlToMenu" queues a further "getMenu". Unknown keys, empty replies and
     * unknown actions are dropped.
     */
    public void handleReaderMessage(SourcePayload ku54du) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
            object = null;
        }
        if (object == null) {
            return;
        }
        String requestKey = object.optString("");
        if (TextUtils.isEmpty(requestKey)) {
            return;
        }
        PiratedNovelBridge readerManager = PiratedNovelBridge.getInstance();
        // The key must be numeric, because it indexes the pending request table.
        int requestId = Integer.valueOf(requestKey);
        String requestJson = readerManager.pendingRequests.get(requestId);
        if (TextUtils.isEmpty(requestJson)) {
            return;
        }
        String actions = "";
        String url = "";
        boolean justRequest = false;
        boolean preloadChapter = true;
        JSONObject data = null;
        try {
            JSONObject requestObj = new JSONObject(requestJson);
            actions = requestObj.optString("actions");
            url = requestObj.optString("url");
            String requestData = requestObj.optString("data");
            if (!TextUtils.isEmpty(requestData)) {
                try {
                    JSONObject requestDataObj = new JSONObject(requestData);
                    // justRequest defaults to false and preloadChapter to true. If the request
                    // data fails to parse, preloadChapter is forced back to true while justRequest
                    // keeps its default.
                    justRequest = requestDataObj.optBoolean("justRequest", false);
                    preloadChapter = requestDataObj.optBoolean("preloadChapter", true);
                } catch (Exception e) {
                    NovelLog.logWarn(e.toString());
                    preloadChapter = true;
                }
            }
            String responseData = object.optString("data", "");
            // An empty reply ends the handler before any shared state changes.
            if (TextUtils.isEmpty(responseData)) {
                return;
            }
            data = new JSONObject(responseData);
            // A non-empty hijackSlog in any reply replaces the cached one.
            String hijackSlog = data.optString("hijackSlog");
            if (!TextUtils.isEmpty(hijackSlog)) {
                HijackDataCache.getInstance().hijackSlog = hijackSlog;
            }
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (data == null) {
            return;
        }
        if (actions.equals("getMenu")) {
            try {
                // For menu type 2, catalog pages go to updateCatalogGroupChild. The request URL
                // serves as its menu URL, and justRequest decides between sending and parking.
                if (ReaderRepositoryHolder.repository.menuType == 2) {
                    updateCatalogGroupChild(data, url, justRequest);
                    return;
                }
                JSONArray array = data.optJSONArray("list");
                String nextUrl = data.optString("nextUrl", "");
                if (array == null || array.length() == 0) {
                    return;
                }
                List<CatalogEntry> catalogList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    if (obj != null) {
                        CatalogEntry item = new CatalogEntry();
                        item.title = obj.optString("title");
                        item.url = obj.optString("url");
                        if (!TextUtils.isEmpty(item.title)) {
                            catalogList.add(item);
                        }
                    }
                }
                // Entries without a title are skipped, as on the group path. The list is sent
                // bare, without a menu URL.
                String catalogJson = new Gson().toJson(catalogList);
                if (!justRequest) {
                    ReaderBridge.getInstance().invoke("updateCatalogInfo", catalogJson);
                    BookInfo book = ReaderRepositoryHolder.repository.bookInfo;
                    if (book != null) {
                        book.menuNextUrl = nextUrl;
                    }
                    // When there is no next page, a second update with null follows the list.
                    if (TextUtils.isEmpty(nextUrl)) {
                        ReaderBridge.getInstance().invoke("updateCatalogInfo", null);
                    }
                } else {
                    // A request made only to fetch data parks the list with pending type 0 and
                    // leaves menuNextUrl unchanged.
                    HijackDataCache.getInstance().pendingType = 0;
                    HijackDataCache.getInstance().pendingData = catalogJson;
                }
            } catch (JSONException e) {
                NovelLog.logException(e);
            }
        } else if (actions.equals("getContent")) {
            ReaderDataRepository holder = ReaderRepositoryHolder.repository;
            PendingChapterRequest pendingRequest = holder.pendingRequest;
            boolean filtered = data.optBoolean("titlehasfilter");
            // Content is treated as filtered when the reply flags its title or when
            // handleReaderCallback recorded the book as filtered.
            if (holder != null && holder.contentFiltered) {
                filtered = true;
            }
            String title = data.optString("title");
            String content = data.optString("content");
            String prevUrl = data.optString("prevUrl");
            String nextUrl = data.optString("nextUrl");
            String contentUrl = data.optString("url");
            JSONObject operateJson = data.optJSONObject("operate");
            HijackContent.Operate operate;
            if (operateJson != null) {
                String androidUrl = operateJson.optString("android_url");
                String picUrl = operateJson.optString("");
                String picNightUrl = operateJson.optString("pic_night");
                String text = operateJson.optString("text");
                operate = new HijackContent.Operate();
                operate.androidUrl = androidUrl;
                operate.picUrl = picUrl;
                operate.picNightUrl = picNightUrl;
                operate.text = text;
            } else {
                operate = null;
            }
            HijackContent hijackContent = new HijackContent();
            // actions is "getContent" on this branch, so the request's URL is the one used. A
            // filtered chapter switches to the reply's URL when one is given.
            if (!TextUtils.isEmpty(actions)) {
                hijackContent.setUrl(url);
            } else if (!TextUtils.isEmpty(contentUrl)) {
                hijackContent.setUrl(contentUrl);
            }
            hijackContent.setTitle(title);
            // Filtered chapters keep their title but carry a row of asterisks as content and
            // status -3.
            hijackContent.setContent(filtered ? "******" : content);
            hijackContent.setNextUrl(nextUrl);
            hijackContent.setPrevUrl(prevUrl);
            hijackContent.setOperate(operate);
            if (filtered) {
                hijackContent.setStatus(-3);
                if (!TextUtils.isEmpty(contentUrl)) {
                    hijackContent.setUrl(contentUrl);
                }
            }
            if (!justRequest) {
                HijackDataCache.getInstance().setContent(hijackContent);
                // Only replies to requests made with preloadChapter false go to the waiting
                // chapter request; preloads are just cached.
                if (!preloadChapter) {
                    if (pendingRequest != null) {
                        ReaderCardData chapter = pendingRequest.chapter;
                        if (chapter == null) {
                            // Error code 2 tells the waiting request that it had no chapter to
                            // merge into.
                            pendingRequest.callback.onError(2, "fe return chapter is null");
                        } else {
                            ReaderCardData mergedChapter = NovelUtils.mergeChapter(chapter, hijackContent);
                            HijackDataCache.getInstance().setChapter(mergedChapter);
                            // The first reply is merged and delivered as a success. Later replies
                            // for the same request get onError with code 0, so the caller is not
                            // given the chapter twice.
                            if (!pendingRequest.state.delivered) {
                                pendingRequest.callback.onSuccess(mergedChapter);
                                pendingRequest.state.delivered = true;
                            } else {
                                pendingRequest.callback.onError(0, "isHijackCallbackMark");
                            }
                        }
                    }
                    // The chapter is marked loaded by its key, even when no request was waiting
                    // for it.
                    HijackDataCache.getInstance().markLoaded(hijackContent.getChapterKey());
                }
            } else {
                // Content fetched only as data is parked as the object itself with pending type 2,
                // not as JSON.
                HijackDataCache.getInstance().pendingType = 2;
                HijackDataCache.getInstance().pendingData = hijackContent;
            }
        } else if (actions.equals("getMenuGroup")) {
            try {
                JSONArray array = data.optJSONArray("list");
                String nextUrl = data.optString("nextUrl", "");
                if (array != null && array.length() != 0) {
                    List<CatalogEntry> catalogList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        if (obj != null) {
                            CatalogEntry item = new CatalogEntry();
                            item.title = obj.optString("title");
                            item.url = obj.optString("url");
                            if (!TextUtils.isEmpty(item.title)) {
                                catalogList.add(item);
                            }
                        }
                    }
                    String catalogJson = new Gson().toJson(catalogList);
                    // Group lists always go straight to the reader. Unlike "getMenu", menuNextUrl
                    // changes here only when the reply gives a next URL.
                    ReaderBridge.getInstance().invoke("updateCatalogGroupInfo", catalogJson);
                    BookInfo book = ReaderRepositoryHolder.repository.bookInfo;
                    if (book != null && !TextUtils.isEmpty(nextUrl)) {
                        book.menuNextUrl = nextUrl;
                    }
                    if (book != null) {
                        // After the groups, asks which group holds the book's current chapter; the
                        // "mapUrlToMenu" reply then queues that group's "getMenu".
                        PiratedNovelBridge.getInstance().enqueueRequest("mapUrlToMenu", book.chapterUrl, null);
                    }
                }
            } catch (JSONException e) {
                NovelLog.logException(e);
            }
        } else if (actions.equals("mapUrlToMenu")) {
            try {
                String menuUrl = data.optString("url");
                // Continues only with a non-empty URL and while the reader's data cache exists;
                // otherwise the chain stops here.
                if (!TextUtils.isEmpty(menuUrl)
                        && app.reader.ReaderManager.getInstance(AppContext.getApplication()).dataCache != null
                        && !TextUtils.isEmpty(menuUrl)) {
                    PiratedNovelBridge.getInstance().enqueueRequest("getMenu", menuUrl, null);
                }
            } catch (Exception e) {
                NovelLog.logWarn(e.toString());
            }
        }
    }

    /**
     * Passes feed trace events to FeedTraceHub.listener. The JSON comes from the "param" key.
     * "feedShow" and "feedQuit" values are read as longs and "feedDuration" as a float. A value
     * that is empty or fails to parse becomes 0, for example "abc" gives 0 and "12.5" gives 12.5
     * for a duration. Other event names, and a null listener, are ignored. Nothing is sent back.
     */
    public final void handleTraceReport(Context context, SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(params.get("param"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (object == null) {
            return;
        }
        String eventName = object.optString("eventName", "");
        String eventValue = object.optString("eventValue", "");
        object.optString("eventAction", "");
        FeedTraceListener listener = FeedTraceHub.listener;
        if (listener != null) {
            boolean isShow = "feedShow".equals(eventName);
            long time = 0L;
            if (isShow) {
                try {
                    if (!TextUtils.isEmpty(eventValue)) {
                        time = Long.valueOf(eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFeedShow(time);
            } else if ("feedQuit".equals(eventName)) {
                try {
                    if (!TextUtils.isEmpty(eventValue)) {
                        time = Long.valueOf(eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFeedQuit(time);
            } else if ("feedDuration".equals(eventName)) {
                float duration = 0.0F;
                try {
                    if (!TextUtils.isEmpty(eventValue)) {
                        duration = Float.valueOf(eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFeedDuration(duration);
            }
        }
    }

    /**
     * Follows or unfollows a book from an outside site through a confirmation dialog. Every field,
     * the checksum and the callback must be non-empty, and any missing one ends the request
     * silently. The checksum must also match a value computed from the fields. follow "1" may skip
     * the dialog when the book is already shelved. follow "0" needs a positive id, and any other
     * follow value still opens the dialog, without a decision type.
     */
    public void handleReaderFollow(Context context, SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
            object = null;
        }
        if (object == null) {
            return;
        }
        String url = object.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String webSiteUrl = object.optString("webSiteUrl", "");
        if (TextUtils.isEmpty(webSiteUrl)) {
            return;
        }
        String gid = object.optString("", "");
        if (TextUtils.isEmpty(gid)) {
            String tag = TAG;
            if (NovelLog.enabled) {
                NovelLog.log(LogLevel.DEBUG, tag, "", null);
            }
            return;
        }
        // The hijack id is stored before the remaining checks, so a request rejected later still
        // leaves it recorded.
        String hijackId = object.optString("hijackid");
        if (!TextUtils.isEmpty(hijackId)) {
            HijackDataCache.getInstance().putHijackId(gid, hijackId);
        }
        long bookId = NovelUtils.parseLong(gid);
        String name = object.optString("name", "");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String author = object.optString("author", "");
        if (TextUtils.isEmpty(author)) {
            return;
        }
        String image = object.optString("image", "");
        if (TextUtils.isEmpty(image)) {
            return;
        }
        String follow = object.optString("follow", "");
        if (TextUtils.isEmpty(follow)) {
            return;
        }
        String jsParams = object.optString("jsParams", "");
        if (TextUtils.isEmpty(jsParams)) {
            return;
        }
        String needToast = object.optString("needToast", "");
        if (TextUtils.isEmpty(needToast)) {
            return;
        }
        String checksum = object.optString("checksum", "");
        if (TextUtils.isEmpty(checksum)) {
            return;
        }
        String callback = params.get("callback");
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // The checksum covers gid, website URL, image and follow, in that order. The text is
        // URL-encoded as UTF-8, Base64-encoded without line wraps, passed through the two replace
        // calls and hashed to hex with md5Hex. Any exception ends the request.
        String signSource = gid + webSiteUrl + image + follow;
        boolean checksumMatches;
        try {
            String encoded = URLEncoder.encode(signSource, "UTF-8");
            if (TextUtils.isEmpty(encoded)) {
                return;
            }
            String base64 = Base64.encodeToString(encoded.getBytes(), Base64.NO_WRAP);
            if (TextUtils.isEmpty(base64)) {
                return;
            }
            checksumMatches = TextUtils.equals(checksum,
                    app.core.novel.feature.task.base.NovelUtils.md5Hex(base64.replace("", "@").replace("", "$").getBytes(), false));
        } catch (Exception e) {
            NovelLog.logFailure(TAG);
            return;
        }
        if (!checksumMatches) {
            return;
        }
        // The callback name is stored for later code only after the checksum has passed.
        NovelRedirectTask.sourceCallback = callback;
        Intent intent = new Intent(context, NovelPiratedDialogActivity.class);
        intent.putExtra("", gid);
        intent.putExtra("need_toast", needToast);
        // Replaced before the follow branches run, so an unfollow that then fails its id check
        // still leaves this sender in place.
        followSender = new FollowStatusSender(this, follow, ku54du1, ku54du);
        if (TextUtils.equals(follow, "1")) {
            intent.putExtra("dec_type", "1");
            BookInfo book = new BookInfo();
            book.gid = NovelUtils.parseLong(gid);
            book.name = name;
            book.extraInfo = "";
            book.coverUrl = image;
            book.author = author;
            book.hijack = true;
            book.jsParam = jsParams;
            book.websiteUrl = webSiteUrl;
            book.chapterUrl = url;
            book.menuNextUrl = "";
            long shelfId = NovelUtils.parseLong(gid);
            // The chapter title comes from the stored shelf row's hijack fields, not from the
            // request.
            book.chapterTitle = HijackBookHelper.getJsonString(SearchBoxDownloadDao.getInstance()
                    .getOnlineItemById(shelfId), "hijack_current_chapter_title");
            // A book already on the shelf, with needToast "1", gets its follow status sent and a
            // report logged at once, and no dialog opens. Otherwise the dialog below starts with
            // decision type "1".
            if (BookShelfManager.getInstance(AppContext.getApplication()).isOnShelf(book.gid) && "1".equals(needToast)) {
                FollowStatusSender callbackOnShelf = followSender;
                if (callbackOnShelf != null) {
                    callbackOnShelf.sendFollow();
                }
                TranscodeReporter.report(false, book.hijack ? "novel_hijack" : "novel_encode", "detail", null, gid, null);
                return;
            }
        } else if (TextUtils.equals(follow, "0")) {
            intent.putExtra("dec_type", "0");
            long shelfId = NovelUtils.parseLong(gid);
            // Unfollowing needs a positive parsed id; zero or a failed parse ends the request.
            if (shelfId <= 0L) {
                return;
            }
            intent.putExtra("", shelfId);
        }
        // Dialog type 2 and the book name are added for every follow value that gets this far. The
        // dialog is started in a new task from the given context.
        intent.putExtra("dialog_type", 2);
        intent.putExtra("book_name", name);
        intent.putExtra("", bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a book's detail. It marks the book read and, for a non-zero id, resets its stored sync
     * state and refreshes its shelf entry. It then runs a RedirectTask whose NovelRedirectTask
     * callback holds this bridge and the fromaction.
     */
    public final void handleOpenDetail(SourcePayload ku54du) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(param);
            long bookId = Long.parseLong(object.optString(""));
            JSONObject slogJson = object.optJSONObject("slog");
            // fromaction falls back to "personal_shelf" when the slog is missing or is not a JSON
            // object.
            String fromAction = slogJson != null ? slogJson.optString("fromaction") : "personal_shelf";
            // The read time is updated even for id 0; only the row update and shelf refresh need a
            // non-zero id.
            SearchBoxDownloadDao.getInstance().updateReadTime(bookId);
            if (bookId != 0L) {
                OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                onlineBookInfo.syncState = 0;
                onlineBookInfo.bookId = bookId;
                onlineBookInfo.bookSource = 2;
                SearchBoxDownloadDao.getInstance().updateBook(onlineBookInfo);
                BookShelfManager.getInstance(AppContext.getApplication()).refreshBook(AppContext.getApplication(), bookId);
            }
            AppContext.getApplication();
            // With no network, a toast warns the user, but the task below still runs.
            if (!CursorCloser.isNetworkAvailable(AppContext.getApplication())) {
                ToastHelper2.makeText(AppContext.getApplication(),
                        AppContext.getApplication().getResources().getString(R.string.novel_net_error)).show(false);
            }
            NovelBaseTask detailTask = new app.novel.task.RedirectTask(bookId);
            detailTask.callback = new NovelRedirectTask(this, fromAction);
            detailTask.execute();
        } catch (JSONException e) {
            NovelLog.logFailure(TAG);
        }
    }

    /**
     * Tells the web page whether a book is followed and where its reading last stopped. A callback
     * name must be present, or nothing is sent. followed is 1 only when the id is positive, a
     * stored row exists and that row's chapterCount is 1.
     */
    public void handleShelfInfo(SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (object == null) {
            return;
        }
        String lastChapterName = "";
        long bookId = NovelUtils.parseLong(object.optString("", ""));
        if (TextUtils.isEmpty(params.get("callback"))) {
            return;
        }
        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        onlineBookInfo.bookId = bookId;
        int followed = 1;
        // getOnlineItemById reads the row's book type (1 on the shelf) into chapterCount.
        if (bookId <= 0L
                || (onlineBookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(bookId)) == null
                || onlineBookInfo.chapterCount != 1) {
            followed = 0;
        }
        String readerInfo;
        String lastChapterUrl;
        if (onlineBookInfo != null && !TextUtils.isEmpty(readerInfo = onlineBookInfo.currentChapter)) {
            String chapterTitle = "";
            try {
                JSONObject info = new JSONObject(readerInfo);
                chapterTitle = info.optString("hijack_current_chapter_title", "");
                lastChapterName = info.optString("hijack_chapter_id", "");
            } catch (JSONException e) {
                NovelLog.logFailure(TAG);
            }
            // The stored chapter id becomes lastChapterUrl and the stored title becomes
            // lastChapterName. If the stored JSON fails to parse, both are empty.
            lastChapterUrl = lastChapterName;
            lastChapterName = chapterTitle;
        } else {
            lastChapterUrl = "";
        }
        try {
            JSONObject result = new JSONObject();
            result.put("lastChapterName", lastChapterName);
            result.put("lastChapterUrl", lastChapterUrl);
            result.put("followed", followed);
            if (onlineBookInfo != null) {
                result.put("lastReadTime", onlineBookInfo.readTime);
            }
            // Success returns here; only a JSON failure while building the result reaches the log
            // call below.
            ResponseHelper.dispatchResult(ku54du1, ku54du, SchemeUtils.wrapResult(result, 0));
            return;
        } catch (JSONException e) {
        }
        NovelLog.logFailure(TAG);
    }

    /**
     * Static access to isDifferentHost for code that holds a bridge instance.
     */
    public static boolean checkDifferentHost(NovelJsBridge2 bridge, String url, String otherUrl) {
        return bridge.isDifferentHost(url, otherUrl);
    }

    /**
     * Runs a page fetch for the web side. Unlike the other handlers, it takes the contract first
     * and the payload second. A missing params value or an empty URL ends it silently. Otherwise a
     * JsonpRequestTask is scheduled with the request options and the callback name, and
     * ReaderDataHolder receives the result.
     */
    public void handleReaderFetch(SourceContract ku54du, SourcePayload ku54du1) {
        if (ku54du1 == null) {
            return;
        }
        HashMap<String, String> params = ku54du1.getParams();
        if (params == null) {
            return;
        }
        String callback = params.get("callback");
        String paramsJson = params.get("params");
        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(paramsJson);
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (object == null) {
            return;
        }
        try {
            // Missing options take org.json defaults: false, an empty string or 0, so a timeout of
            // 0 is what the task gets when none is given.
            boolean getFilters = object.optBoolean("getFilters");
            String url = object.optString("url");
            int timeout = object.optInt("timeout");
            String encoding = object.optString("encoding");
            String headers = object.optString("headers");
            String redirect = object.optString("redirect");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ReaderDataHolder fetchCallback = new ReaderDataHolder(this, ku54du, ku54du1);
            CursorCloser.schedule(new JsonpRequestTask(this, getFilters, url, headers, timeout, redirect, encoding,
                    callback, fetchCallback, ku54du1), "priatedNovel", 3);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    /**
     * Prepares reward material by requesting a catalog ad with the fromaction and from values.
     * AdLoader carries showCount, the contract and the payload, and answers when the ad request
     * completes.
     */
    public void handlePrepareEva(SourcePayload ku54du, SourceContract ku54du1) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (object == null) {
            return;
        }
        String fromAction = object.optString("fromaction");
        String from = object.optString("from");
        int showCount = object.optInt("showCount");
        AdDataManager.getInstance()
                .requestCatalogAd(new AdLoader(this, showCount, ku54du1, ku54du), -1, fromAction, from, true);
    }

    /**
     * Forwards the raw param string unchanged to the host's command invoker; an empty param is
     * ignored.
     */
    public final void handleCommand(SourcePayload ku54du) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        HostBridge.getInvoker().invokeCommand(AppContext.getApplication(), param);
    }

    /**
     * Opens a local text book. readtype chooses the open mode, and a value that fails to parse
     * becomes 4. Only types 4 and 5 with a non-empty file key are opened. For example, "5" opens
     * in mode 5, "x" opens in mode 4 and "3" does nothing.
     */
    public final void handleOpenTxt(SourcePayload ku54du) {
        if (ku54du == null) {
            return;
        }
        HashMap<String, String> params = ku54du.getParams();
        if (params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(param);
            object.optString("");
            object.optString("slog");
            String readType = object.optString("readtype");
            object.optString("txtid");
            String fileKey = object.optString("");
            int type;
            try {
                type = Integer.parseInt(readType);
            } catch (Exception e) {
                e.printStackTrace();
                type = 4;
            }
            if ((type == 4 || type == 5) && !TextUtils.isEmpty(fileKey)) {
                TxtOpener.open(fileKey, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when both URLs parse and share a host, or when the first URL's host is on the
     * fixed list; otherwise it returns true. A malformed or null second URL returns true through
     * the catch. An empty first URL skips the comparison and is checked against the list with an
     * empty host, so it also returns true.
     */
    public final boolean isDifferentHost(String url, String otherUrl) {
        boolean different = true;
        String host;
        try {
            if (!TextUtils.isEmpty(url)) {
                host = new URL(url).getHost();
                if (TextUtils.equals(host, new URL(otherUrl).getHost())) {
                    different = false;
                }
            } else {
                host = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        try {
            // Hosts in this list never count as a different host
            List<String> trustedHosts = new ArrayList<>();
            trustedHosts.add("boxnovel.reader-host.example");
            if (trustedHosts.contains(host)) {
                return false;
            }
            return different;
        } catch (Exception e) {
            e.printStackTrace();
            return different;
        }
    }
}
