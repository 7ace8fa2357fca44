/*
 * Bridges a novel web page to native code: each JavaScript-callable method takes a JSON string
 * from the page, parses it, and acts on the local book database (SearchBoxDownloadDao), purchase
 * and coupon state, activities or statistics. Results go back either as a return value, usually a
 * JSON string or "0"/"" on failure, or later as a script call built from a callback name the page
 * supplied earlier. Work that touches views is wrapped in task objects and posted to the UI
 * thread. Page timing needs startPageTiming and endPageTiming to alternate, sharing currentUrl and
 * unionHelper. Loading the class registers a factory so NovelRuntime can create one instance per
 * page.
 */
package app.novel.detail.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInterfaceProxySubject;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.novel.detail.base.device.screen.DisplayUtils;
import app.novel.detail.base.util.common.NovelRuntime;
import app.novel.detail.base.util.common.TranscodeReporter;
import app.novel.detail.core.api.NovelJsApi;
import app.novel.detail.core.api.NovelJsApiFactory;
import app.ad.inner.ui.browser.BaseJavaScriptInterface;
import app.novel.detail.core.bridge.web.PageStateChecker;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.detail.core.dialog.NovelDialogBuilder;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.union.ubc.UnionFlowHelper;
import app.ad.inner.widget.novel.reader.CursorCloser;
import base.app.activity.util.ActivityStack;
import app.novel.detail.core.host.HostBridge;
import app.novel.detail.helper.NovelDetailHelper;
import app.anim.layer.AdViewFactory;
import app.novel.detail.ui.view.context.ContextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.reader.core.book.NovelReadParams;
import app.novel.reader.NovelUtils;
import app.novel.config.SdkProvider;
import sdk.reader.core.book.ShareHelper;
import sdk.reader.core.book.coupon.CouponManager;
import sdk.reader.core.book.iap.IapPayManager;
import sdk.reader.core.book.iap.PrePayCallback;
import sdk.reader.core.book.iap.PrePayErrorHandler;
import ad.response.OnlineBookInfo;
import sdk.reader.core.book.net.config.ServerConfig;
import sdk.reader.core.book.recharge.RechargeEvents;
import sdk.reader.core.browser.anim.TransitionHelper;
import sdk.reader.core.browser.url.UrlProcessor;
import com.baidu.searchbox.reading.init.NovelInitializer;
import app.novel.detail.NovelLog;
import sdk.reader.core.feature.main.NovelStat;
import sdk.reader.core.feature.main.PageLoadReporter;
import ad.response.ReadRecord;
import app.book.db.SearchBoxDownloadDao;
import app.novel.download.NovelDownloadManager;
import sdk.reader.core.feature.main.guide.GuideConfig;
import sdk.reader.core.feature.main.pay.recharge.PayManager;
import sdk.reader.core.feature.main.record.ReadRecordComparator;
import sdk.reader.core.feature.main.record.ReadRecordManager;
import sdk.reader.core.feature.main.share.ShareData;
import app.novel.bookshelf.action.NovelTabManager;
import sdk.reader.core.feature.main.timing.PageTimeTracker;
import sdk.reader.core.purchase.PurchaseResultNotifier;
import sdk.reader.core.url.UrlParamHelper;
import sdk.reader.core.widget.bottom.button.model.BottomButtonInfo;
import sdk.reader.core.widget.bottom.button.model.ButtonInfo;
import app.novel.toast.ToastHelper2;


/**
 * One instance is bound to one BrowserPage, or to none. Its public fields carry state between
 * JavaScript calls: callback names the page registered, the url being timed, the open timing flow
 * and a one-shot visibility listener.
 */
public class NovelJsInterface extends BaseJavaScriptInterface implements NovelJsApi {

    /**
     * Url of the page being timed. startPageTiming sets it, and endPageTiming reports durations
     * against it. dispatchUrl and clearPendingUrl overwrite it directly.
     */
    public String currentUrl;
    /**
     * Receives the calls that openReader, readInfo and openSubPage pass through unchanged, so
     * their results come from this object.
     */
    public NovelInterfaceProxySubject proxySubject;
    /**
     * Name of the page's JavaScript function recorded by onTabSwitch. It is invoked as
     * "javascript:name({...})" and exposed to other code through getTabCallback.
     */
    public String mTabCallback;
    /**
     * Last raw string the page sent to pageVisibility. It stays null until the page first reports.
     */
    public String mPageVisibilityState;
    /**
     * Callback name from the latest pullToRefresh call that carried a "callback" key. A later call
     * without that key leaves it unchanged.
     */
    public String pullToRefreshCallback;
    /**
     * Listener that pageVisibility fires at most once and then clears. setPageVisibilityListener
     * arms it again.
     */
    public NovelTabListener pendingListener;

    /**
     * Non-null only while a timing flow is open, that is, between the first startPageTiming that
     * had a url and the next endPageTiming.
     */
    public UnionFlowHelper unionHelper;

    /** An interface bound to no page, in the application's context. */
    public NovelJsInterface() {
        this(UbcUtils.getAppContext(), null);
    }

    /**
     * Builds the proxy against the same context passed to the base class, so proxied calls and
     * this bridge share one context.
     */
    public NovelJsInterface(Context context, BrowserPage mWebViewWrapper) {
        super(context, mWebViewWrapper);
        proxySubject = new NovelInterfaceProxySubject(context);
    }


    /**
     * Static and volatile, so writes from one thread, such as the WebView bridge thread or the UI
     * thread, are visible to the others.
     */
    public static volatile String sharedSource;
    public static volatile String sharedTarget;
    public static volatile boolean tokenReady;
    public static volatile long downloadInfo;

    static {
        // Runs once, when the class is first loaded. After that, NovelRuntime can make a bridge
        // for any context and page without naming this class.
        NovelRuntime.jsInterfaceFactory = new NovelJsApiFactory() {
            @Override
            public NovelJsApi create(Context cxt, BrowserPage webView) {
                return new NovelJsInterface(cxt, webView);
            }
        };

        // The instance is created and then dropped; whatever setup it does happens in its
        // constructor.
        new NovelInitializer();
        // Starts both flags from known values every time the class is loaded.
        tokenReady = false;
        downloadInfo = 0L;
    }


    @Override
    @JavascriptInterface
    public void callNativeShare(String jsonString) {
        getInterfaceTarget();
        // Returns quietly on an empty string or on an unavailable page; nothing is reported back
        // to the page.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        if (!PageStateChecker.isAvailable(getContext())) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            ShareData sf = ShareData.fromJson(jsonObj);

            Context context = null;
            // Sharing needs an Activity, which is found through the WebView's own context rather
            // than through getContext(). With no bound page, context stays null and the instanceof
            // test skips sharing.
            BrowserPage wrapper = getWebViewWrapper();
            if (wrapper != null) {
                context = ContextUtils.fromView(wrapper.webView);
            }

            if (context instanceof Activity) {
                ShareHelper.share((Activity) context, sf);
            }

        } catch (JSONException e) {

        }
    }



    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(String paramString) {
        getInterfaceTarget();
        // The purchase page closes before the result is announced and before the shelf check runs,
        // so the toast or dialog that follows appears over the screen underneath.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
        }

        // Sends the purchase result through PurchaseResultNotifier for the current context.
        PurchaseResultNotifier.get(getContext()).notifyBuyResult(1, -1);

        // Stays 0 when "gid" is missing or unparsable. The database lookup is then skipped, and
        // the book is treated as not on the shelf, which leads to the add-to-shelf dialog.
        long nid = 0L;
        try {
            JSONObject paramObject = new JSONObject(paramString);
            if (paramObject.has("gid")) {
                String gid = paramObject.getString("gid");
                nid = NovelUtils.parseGid(gid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isInShelf = false;
        OnlineBookInfo bookInfo = new OnlineBookInfo();
        bookInfo.gid = nid;
        if (nid > 0) {
            bookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(nid);
            // the row's book type (1 on the shelf, 2 taken off) is read into chapterCount
            if (bookInfo != null && bookInfo.chapterCount == 1) {
                isInShelf = true;
            }
        }
        // Books already on the shelf get a success toast; the rest get a dialog whose confirm
        // listener receives this bridge and the looked-up bookInfo.
        if (isInShelf) {
            ToastHelper2.makeText(UbcUtils.getAppContext(), getContext().getResources().getString(R.string.novel_pay_preview_buy_successed)).showHighlight();
        } else { // 显示加入书架弹窗
            new NovelDialogBuilder("add_book_to_shelf")
                    .addButton(true, new AddShelfConfirmListener(this, bookInfo)) // 确定回调
                    .addButton(true, new AddShelfCancelListener(this)) // 取消回调
                    .show(); // 弹框
        }
    }

    @Override
    @JavascriptInterface
    public void deleteAccessRecord(String paramString) {
        getInterfaceTarget();
        try {
            // Expects an array of objects with a "gid" string, for example
            // [{"gid":"123"},{"gid":"all"}]. Entries are handled in order.
            JSONArray jsonArray = new JSONArray(paramString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String gid = jsonObject.getString("gid");
                // "all" removes every book that is on the shelf or in the recent list. Putting
                // both lists in a HashSet merges entries that OnlineBookInfo's equality treats as
                // the same.
                if (TextUtils.equals(gid, "all")) {
                    List<OnlineBookInfo> shelfBooks = SearchBoxDownloadDao.getInstance().listBookEntries();
                    List<OnlineBookInfo> recentBooks = SearchBoxDownloadDao.getInstance().getRecentBooks();
                    Set<OnlineBookInfo> books = new HashSet<>(shelfBooks);
                    books.addAll(recentBooks);
                    Iterator<OnlineBookInfo> iterator = books.iterator();
                    while (iterator.hasNext()) {
                        OnlineBookInfo info = iterator.next();
                        SearchBoxDownloadDao.getInstance().removeByGidAsync(0L, info.gid);
                    }
                    // Entries after an "all" entry are not processed, since everything has already
                    // been queued for removal.
                    break;
                } else {
                    // A single gid is parsed and removed with a time argument of 0. A parse or
                    // JSON error stops the loop at that entry; earlier removals stay done.
                    long gid2 = NovelUtils.parseGid(gid);
                    SearchBoxDownloadDao.getInstance().removeByGidAsync(0L, gid2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @JavascriptInterface
    public boolean follow(String paramString) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(paramString)) {
            return false;
        }
        // Reads the page's book JSON and then either adds the book to the shelf (follow "1") or
        // removes it with its download task and cache. The reply goes to the page's callback, and
        // the return value tells the page whether the request was handled.
        JSONObject param = null;
        String gid = "";
        String name = "";
        String newChapter = "";
        String cpsrc = "";
        String followFlag = "";
        String slog = "";
        String fromaction = "";
        String callback = "";
        long nid = 0;
        String downloadinfo = "";
        String type;
        String image;
        boolean needToast;
        String logType;
        try {
            param = new JSONObject(paramString);
            gid = param.getString("gid");

            nid = NovelUtils.parseGid(gid);
            // A gid that parses to 0 or less rejects the request before any other field is read.
            if (nid <= 0) {
                return false;
            }
            type = param.optString("type");
            // getString makes name, newchapter, cpsrc and follow required; if one is missing, the
            // method returns false and nothing changes. The other keys fall back to "".
            name = param.getString("name");
            param.optString("author");
            image = param.optString("image");
            newChapter = param.getString("newchapter");
            cpsrc = param.getString("cpsrc");
            followFlag = param.getString("follow");
            downloadinfo = param.optString("downloadinfo");
            callback = param.optString("callback");
            slog = param.optString("slog");
            logType = param.optString("logType");
            // needToast defaults to 1, so a toast is shown unless the page sends a value other
            // than 1.
            needToast = param.optInt("needToast", 1) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // slog is optional. An empty or malformed slog throws here, is caught, and leaves
        // fromaction as "".
        try {
            JSONObject slogObj = new JSONObject(slog);
            fromaction = slogObj.optString("fromaction");
            String region = slogObj.optString("region");
            if (!TextUtils.isEmpty(region)) {
                // A non-empty region is written to the static AdViewFactory.clickType, which other
                // code reads.
                AdViewFactory.clickType = region;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any "free" value other than the exact string "0", including a missing key, marks the
            // book as paid ("1").
            boolean isVipBook = !TextUtils.equals(param.optString("free"), "0");
            JSONObject result = new JSONObject();
            result.put("follow", followFlag);
            if (TextUtils.equals(followFlag, "1")) {
                OnlineBookInfo bookInfo = new OnlineBookInfo();
                bookInfo.gid = nid;
                bookInfo.novelName = name;
                bookInfo.newChapter = newChapter;
                bookInfo.novelSrc = cpsrc;
                bookInfo.coverImage = image;
                bookInfo.downloadInfo = downloadinfo;
                bookInfo.currentCid = "-1";
                bookInfo.bookFree = (isVipBook ? "1" : "0");
                // "third" maps to content type 2 and every other type to 1. status 2 and
                // currentCid "-1" give a book added from the page with no chapter read yet.
                bookInfo.contentType = ("third".equals(type) ? 2 : 1);
                bookInfo.status = 2;
                SearchBoxDownloadDao.getInstance().saveBook(bookInfo, true, false);
                NovelStat.reportShelfAction("add_novel", logType, fromaction, gid);
                result.put("errno", "0");
                // Success is replied only after the database write call returns, so the page sees
                // errno "0" only after saveBook was invoked.
                replyJson(result, callback);
                if (needToast) {
                    // A "transcode" log type reports the action in place of the toast; any other
                    // type shows the fixed success text.
                    if ("transcode".equals(logType)) {
                        TranscodeReporter.report(false, "novel_encode", "detail", fromaction, gid, null);
                    } else {
                        ToastHelper2.makeText(UbcUtils.getAppContext(), "\u52a0\u5165\u4e66\u67b6\u6210\u529f").show(false);
                    }
                }

            } else {
                // Any follow value other than "1" counts as removal. The row is marked deleted,
                // its download task is removed, the row is queued for removal and the cached
                // content is cleared, in that order, before the page is told.
                SearchBoxDownloadDao.getInstance().markOnlineItemDeleted(nid, true, false);
                NovelDownloadManager.removeTask(gid);
                SearchBoxDownloadDao.getInstance().removeByGidAsync(0L, nid);
                NovelUtils.clearBookCache(String.valueOf(nid));
                result.put("errno", "0");
                replyJson(result, callback);
                ToastHelper2.makeText(getContext(), R.string.novel_del_from_shelf).show(false);
                NovelStat.reportShelfAction("remove_novel", logType, fromaction, gid);

            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(String param) {
        getInterfaceTarget();
        JSONObject obj = new JSONObject();
        JSONArray statusArray = new JSONArray();
        try {
            // The request is double-encoded: the outer object's "param" is a JSON string whose
            // "gids" is itself a JSON array string, for example
            // {"param":"{\"gids\":\"[\\\"1\\\",\\\"2\\\"]\"}"}.
            JSONObject jsParam = new JSONObject(param);
            String paramToParse = jsParam.optString("param");
            JSONObject jsJsonParam = new JSONObject(paramToParse);
            String gid_list = jsJsonParam.optString("gids");
            // errno stays "1" unless the gid list is non-empty and every entry is looked up; an
            // error partway leaves errno "1" and no "follows" array.
            obj.put("errno", "1");
            if (!TextUtils.isEmpty(gid_list)) {
                JSONArray gids = new JSONArray(gid_list);
                for (int index = 0; index < gids.length(); index ++) {
                    String gidsi = gids.getString(index);
                    long gid = NovelUtils.parseGid(gidsi);
                    OnlineBookInfo bookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
                    String followStatus = "0";
                    if (bookInfo != null) {
                        // Book type 1 or 0 in the stored row counts as followed, anything else as
                        // not. For gids "1","2" where only "1" has a row of type 1, follows is
                        // ["1","0"], in request order.
                        if (bookInfo.chapterCount == 1 || bookInfo.chapterCount == 0) {
                            followStatus = "1";
                        }
                    }
                    statusArray.put(followStatus);
                }
                obj.put("errno", "0");
                obj.put("follows", statusArray);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(String param) {
        // Records of type 4 or 5, gids below 4294967295 or above 10000000000, and hidden records
        // are skipped. Of the rest, those with progress 0 or more are kept.
        ReadRecordManager manager = ReadRecordManager.getInstance();
        List<ReadRecord> allReadBooks = manager.getReadRecords(getContext());
        List<ReadRecord> filtedBooks = new ArrayList<>();
        if (allReadBooks != null && allReadBooks.size() > 0) {
            for (ReadRecord book : allReadBooks) {
                long gid = book.gid;
                int type = book.type;
                if (type == 4 || type == 5) {
                    continue;
                } else  if (gid < 4294967295L) {
                    continue;
                } else if (gid > 10000000000L) {
                    continue;
                } else if (ReadRecordManager.getInstance().isHidden(gid)) {
                    continue;
                }
                if (book.progress >= 0) {
                    filtedBooks.add(book);
                }
            }
        }
        // The manager's comparator decides which record is last read; the first element after
        // sorting is the answer.
        Collections.sort(filtedBooks, new ReadRecordComparator(manager));
        ReadRecord lastReadBook = null;
        if (filtedBooks.size() > 0) {
            lastReadBook = filtedBooks.get(0);
        }
        // An empty string, not a JSON object, tells the page that no record qualified.
        if (lastReadBook == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", lastReadBook.gid);
            jsonObject.put("coverImgUrl", lastReadBook.coverUrl);
            jsonObject.put("bookName", lastReadBook.bookName);
            jsonObject.put("progress", lastReadBook.progress);
            jsonObject.put("hasUpdate", lastReadBook.hasUpdate);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(String param) {
        getInterfaceTarget();
        // pageSize defaults to 20. A bad param string keeps both defaults, so the first page is
        // returned.
        int recordsCount = 20;
        String lastAccessedRecordId = "";
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject paramObj = new JSONObject(param);
                lastAccessedRecordId = paramObj.optString("lastGid");
                recordsCount = paramObj.optInt("pageSize", recordsCount);
            } catch (Exception e) {
                NovelLog.warn("NovelCoreJavaScripInterface", e.getMessage());
                e.printStackTrace();
            }
        }
        JSONArray params = new JSONArray();
        List<OnlineBookInfo> shelfBooks = SearchBoxDownloadDao.getInstance().listBookEntries();
        List<OnlineBookInfo> recentBooks = SearchBoxDownloadDao.getInstance().getRecentBooks();
        List<OnlineBookInfo> allBooks = new ArrayList<>(shelfBooks);
        allBooks.addAll(recentBooks);
        // Shelf and recent books are merged without removing duplicates, then sorted newest access
        // first.
        Collections.sort(allBooks, recentRecordComparator);

        int count = 0;
        List<OnlineBookInfo> displayedBooks = new ArrayList<>();

        int i = 0;
        // Paging restarts just after the entry whose gid equals lastGid. If no entry matches, i
        // stays 0 and the list starts from the top.
        if (!TextUtils.isEmpty(lastAccessedRecordId)) {
            for (int index = 0; index < allBooks.size(); index++) {
                if (allBooks.get(index) instanceof OnlineBookInfo) {
                    OnlineBookInfo record = allBooks.get(index);
                    if (TextUtils.equals(lastAccessedRecordId, "" + record.gid)) {
                        i = index + 1;
                        break;
                    }
                }
            }
        }
        // Stale records are stepped over without counting. With pageSize 2 and fresh books A, B, C
        // left after the start point, A and B are added, count reaches 2, and the loop breaks
        // before C.
        while (count <= recordsCount && i < allBooks.size()) {
            long lastReadTime = allBooks.get(i).accessTime;
            // records older than 30 days are skipped
            if (System.currentTimeMillis() - lastReadTime > 2592000000L) {
                i++;
            } else {
                if (count == recordsCount) {
                    break;
                }
                displayedBooks.add(allBooks.get(i));
                count++;
                i++;
            }
        }
        for (OnlineBookInfo book : displayedBooks) {
            // Type 3 books are dropped after paging, so a page can hold fewer than pageSize items
            // while the next page still starts after the last kept record.
            if (book.contentType == 3) {
                continue;
            }
            JSONObject item = new JSONObject();
            try {
                item.put("gid", book.gid);
                item.put("bookaccesstime", book.accessTime);
                item.put("name", book.novelName);
                // Type 1 is reported as "content" and every other kept type as "third".
                item.put("contentType", book.contentType == 1 ? "content" : "third");
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put(item);
        }
        return params.toString();
    }

    /**
     * Orders books by accessTime, newest first. Equal times compare as 0, so their order is left
     * to the sort.
     */
    public Comparator<OnlineBookInfo> recentRecordComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            OnlineBookInfo book1 = (OnlineBookInfo) o1;
            OnlineBookInfo book2 = (OnlineBookInfo) o2;
            return book1.accessTime == book2.accessTime ? 0 : book1.accessTime > book2.accessTime ? -1 : 1;
        }
    };

    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String jsonString) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }

        try {
            JSONObject obj = new JSONObject(jsonString);
            int method = obj.optInt("method", 0);
            // Methods 1 and 2 need the plugin that NovelDetailHelper checks for. Without it, a tip
            // toast is shown and false is returned before the command is read.
            if (method == 1 || method == 2) {
                if (!NovelDetailHelper.isTiebaPluginInstalled(getContext())) {
                    ToastHelper2.makeText(this.getContext().getApplicationContext(), R.string.novel_tieba_plugin_version_tip).setDuration(3).show(false);
                    return false;
                }
            }

            String cmd = obj.optString("command");
            if (TextUtils.isEmpty(cmd)) {
                return false;
            }

            // The result is whatever the host invoker returns for the command string; parse errors
            // return false.
            return HostBridge.getInvoker()
                    .invokeCommand(getContext(), cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String paramString) {
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            String from = jsonObject.optString("from");
            int gooodId = jsonObject.optInt("goods_id");
            String ext = jsonObject.optString("ext");
            String callback = jsonObject.optString("callback");

            String productId = jsonObject.optString("product_id");
            String describe = jsonObject.optString("desc");
            // A missing or non-numeric price makes Float.valueOf throw. The catch below logs the
            // error, and prePay is never called.
            Float money = Float.valueOf(jsonObject.optString("price"));
            String appCode = jsonObject.optString("app_code");
            SubscribeCallback vipInfo = new SubscribeCallback(this, callback);
            SubscribeHandler param = new SubscribeHandler(this);

            NovelLog.debug("NovelWalletManagerWrapper", "prePay: productId:$productId,desc:$desc,money:$money,appCode:$appCode");
            // The prepay success callback gets the handler, app code and subscribe callback, which
            // carries the page's callback name; failures go to the error handler built on the same
            // handler.
            IapPayManager.prePay(productId, describe, money, appCode, from, gooodId, ext,
                    new PrePayCallback(param, appCode, vipInfo), new PrePayErrorHandler(param));
        } catch (Exception e) {
            NovelLog.error(e.toString());
        }
    }


    @JavascriptInterface
    @Override
    public void onTabSwitch(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // The callback name is stored before the visibility checks, so it is kept even when no
            // reply is sent now.
            mTabCallback = jsonObj.optString("callback");

            // The reply is sent only when a page is bound, its WebView is attached to a parent and
            // it is VISIBLE.
            if (getWebViewWrapper() != null && getWebViewWrapper().webView.getParent() != null && getWebViewWrapper().webView.getVisibility() == View.VISIBLE) {
                int[] positon = new int[2];
                getWebViewWrapper().webView.getLocationInWindow(positon);
                // Uses index 0 of getLocationInWindow, the horizontal position. With a screen
                // width of 1080, x = 0 passes and x = 1080 (one page to the right) does not.
                int top = positon[0];
                UbcUtils.getAppContext();
                int screenWidth = DisplayUtils.getScreenWidth();
                if (top > -screenWidth && top < screenWidth) {
                    JSONObject needData = new JSONObject();
                    needData.put("visible", true);
                    // The callback is run as a script with {"visible":true}; nothing is sent when
                    // the WebView is off screen.
                    getWebViewWrapper().loadUrl("javascript:" + mTabCallback + "(" + needData.toString() + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public String getTabCallback() {
        return mTabCallback;
    }

    public String getPageVisibility() {
        return mPageVisibilityState;
    }

    /**
     * The listener fires on the next non-empty pageVisibility call and is then dropped.
     */
    public void setPageVisibilityListener(NovelTabListener l) {
        pendingListener = l;
    }

    /**
     * Receives the page's raw visibility string and an action, which pageVisibility passes as
     * "show".
     */
    public interface NovelTabListener {
        void onPageVisibility(String visibility, String action);
    }

    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String param) {
        try {
            JSONObject json = new JSONObject(param);
            int requestReadTime = json.getInt("received_read_time");
            String encodeUid = json.getString("uid");
            // The uid comes Base64-encoded and is decoded with the platform default charset before
            // it is compared with the coupon owner.
            String uid = new String(Base64Encoder.decode(encodeUid.getBytes()));
            CouponManager couponInfo = CouponManager.getInstance();
            // Updates happen only for the user CouponManager currently holds; a coupon for another
            // uid is ignored.
            if (TextUtils.equals(uid, couponInfo.uid)) {
                if (couponInfo.readTimeStates != null) {
                    couponInfo.readTimeStates.put(requestReadTime, 1);
                }
                // maxReadTime only rises: from 30, a received 60 sets it to 60, while a received
                // 20 leaves it at 30.
                if (requestReadTime > couponInfo.maxReadTime) {
                    couponInfo.maxReadTime = requestReadTime;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    @JavascriptInterface
    public boolean openCatalog(String paramString) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(paramString)) {
            return false;
        }

        // The catalog can only open from the novel detail activity, because the task posted below
        // is run with that activity.
        if (!(getContext() instanceof DiscoveryNovelDetailActivity)) {
            return false;
        }

        try {
            JSONObject param = new JSONObject(paramString);
            String gid = param.getString("gid");
            long nid = NovelUtils.parseGid(gid);
            if (nid <= 0) {
                return false;
            }
            boolean isFreePeriod = param.optInt("time_free", 0) == 1;//1时代表时间限免
            String cpsrc = param.getString("cpsrc");
            String name = param.getString("name");
            String author = param.getString("author");
            String image = param.getString("image");
            String newchapter = param.getString("newchapter");
            // Any "free" value other than "0" marks a paid book, as in follow.
            String isVipBook = !TextUtils.equals(param.optString("free"), "0") ? "1" : "0";
            String slog = param.optString("slog");
            // Defaults for a book with no stored row; when a row exists, its type, order id and
            // update time replace them.
            int status = 2;
            String orderId = null;
            long lastAccessedTime = 0L;
            OnlineBookInfo bookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(nid);
            if (bookInfo != null) {
                status = bookInfo.chapterCount;
                orderId = bookInfo.orderId;
                lastAccessedTime = bookInfo.updateTime;

            }

            final NovelReadParams navigate = new NovelReadParams(gid, name, status, isVipBook, orderId, null, cpsrc, null, null, author, image, newchapter, lastAccessedTime);
            navigate.slog = slog;
            DiscoveryNovelDetailActivity mContext = (DiscoveryNovelDetailActivity) getContext();
            // JavaScript bridge calls arrive off the UI thread, so opening the catalog is posted
            // to the activity's UI thread and the method returns before it happens.
            mContext.runOnUiThread(new OpenCatalogTask(this, mContext, navigate, isFreePeriod));

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    @JavascriptInterface
    public void ubcTimeReport(String paramString) {
        getInterfaceTarget();
        // Closes the running flow before a new one starts, so each report marks the end of one
        // page's time and the start of the next.
        endPageTiming();
        startPageTiming(paramString);
        PageTimeTracker.getInstance().report(paramString);
    }

    public void startPageTiming(String paramString) {
        PageTimeTracker.getInstance().prepare(paramString);
        // Empty input, the literal "null" and the current url leave currentUrl unchanged.
        if (!TextUtils.isEmpty(paramString) && !TextUtils.equals("null", paramString) && !TextUtils.equals(this.currentUrl, paramString)) {
            this.currentUrl = paramString;
        }
        // With no url known yet, no flow is opened; endPageTiming then reports nothing.
        if (this.currentUrl == null) {
            return;
        }
        // Opens a flow only if none is running, so repeated starts without an end do not open a
        // second one.
        if (unionHelper == null) {
            unionHelper = CursorCloser.getInstance().beginFlow2("95");
            NovelStat.onTimingStarted();
        }
    }

    /**
     * synchronized, so the null check, the report and the clearing of unionHelper happen together
     * for this instance.
     */
    public synchronized void endPageTiming() {
        if (unionHelper != null) {
            unionHelper.setParamsWithDuration(this.currentUrl);
            unionHelper.end();
            unionHelper = null;
        }
        // The tracker is reset even when no flow was open.
        PageTimeTracker.getInstance().reset();
    }

    @Override
    @JavascriptInterface
    public void pageVisibility(String v) {
        getInterfaceTarget();
        // Stored before the listener check, so getPageVisibility below returns the value just
        // received.
        mPageVisibilityState = v;

        if (pendingListener != null) {
            String isVisible = getPageVisibility();
            if (!TextUtils.isEmpty(isVisible)) {
                pendingListener.onPageVisibility(isVisible, "show");
            }
            // Cleared even when the value was empty and the listener was not called, so an empty
            // report uses up the armed listener.
            pendingListener = null;
        }
    }

    public void runCallbackTask(final String s) {
        // The task posted to the UI thread holds this bridge and the string to deliver.
        CursorCloser.runOnUiThread(new CallbackTask(this, s));
    }

    /** The url of the page being timed; null clears it. */
    public void dispatchUrl(String url) {
        this.currentUrl = url;
    }

    /** The reader's result goes to the page as a script it runs. */
    public void onReaderResult(String result) {
        runCallbackTask(result);
    }

    public void clearPendingUrl() {
        dispatchUrl(null);
    }

    public final void showShelfPositionGuide(boolean isFromDetail) {
        // A global switch disables the guide. Otherwise it is shown once per install, tracked by
        // the "shelf_position_guide" preference flag.
        if (GuideConfig.isGuideDisabled()) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Activity topActivity = ActivityStack.getTopActivity();
        // Outside the detail flow, the guide appears only when the top activity is the novel
        // detail activity.
        if (isFromDetail || topActivity instanceof DiscoveryNovelDetailActivity) {
            boolean isShow = preferences.getBoolean("shelf_position_guide", false);
            if (!isShow) {
                Intent intent = new Intent(getContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "shelf_position_guide");
                intent.putExtra("is_fullscreen", isFromDetail);
                // NEW_TASK lets the activity start even when this bridge holds a non-Activity
                // context, such as the application context from the no-argument constructor.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                // The flag is set right after the start request, so a second call does not show
                // the guide again even if the first never appeared.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("shelf_position_guide", true);
                editor.apply();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefresh(String json) {
        getInterfaceTarget();
        try {
            JSONObject obj = new JSONObject(json);
            // Only records the callback name; the refresh itself is driven by native code that
            // reads it through getPullToRefreshCallback.
            if (obj.has("callback")) {
                pullToRefreshCallback = obj.optString("callback");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPullToRefreshCallback() {
        return pullToRefreshCallback;
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String success) {
        NovelTabManager tabManager = NovelTabManager.getInstance();
        List<NovelTab> tabs = tabManager.tabs;
        NovelCommonWebTab tab = null;
        // The first selected NovelCommonWebTab gets the page's result string; if no such tab is
        // selected, the call does nothing.
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab novelTab : tabManager.tabs) {
                if (novelTab instanceof NovelCommonWebTab && novelTab.selected) {
                    tab = (NovelCommonWebTab) novelTab;
                    break;
                }
            }
        }
        if (tab != null) {
            tab.postRefreshEvent(success);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openReader(String param) {
        getInterfaceTarget();
        // The return value is the proxy's save result; the delayed task below does not change it.
        boolean result = proxySubject.saveNovelInfo(param);
        try {
            JSONObject json = new JSONObject(param);
            json.optString("callback");
            // Unless the call comes from "novel_detail", ReaderEntryTask runs after 2000 ms on a
            // Handler created on the calling thread. A bad JSON skips the task but keeps the
            // result.
            if (!"novel_detail".equals(json.optString("from"))) {
               new Handler().postDelayed(new ReaderEntryTask(this), 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public String readInfo(String param) {
        getInterfaceTarget();
        return proxySubject.getBookStatus(param);
    }

    @Override
    @JavascriptInterface
    public boolean openSubPage(String param) {
        getInterfaceTarget();
        return proxySubject.openNovelPage(param);
    }

    /**
     * Rebinds this bridge to another page through the base class.
     */
    public void bindWebViewWrapper(BrowserPage webViewWrapper) {
        setPage(webViewWrapper);
    }

    public BrowserPage getBoundWebViewWrapper() {
        return getWebViewWrapper();
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String s) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String from = "";
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(s);

            from = jsonObject.getString("source");
            // getString("source") throws when "source" is missing, so webdata is never read: both
            // from and data stay "" and the pay page still opens.
            data = jsonObject.optString("webdata", "");
        } catch (JSONException e) {

        }

        // The pay url is the server host plus "/beanproduct?caller=web", with the encoded pay data
        // added as the "data" parameter.
        String errUrl = String.format("%s/beanproduct?caller=", ServerConfig.getServerHost()) + "web";
        String data2 = NovelUtils.buildPayData("","",from,"",data,"");

        String uri = UrlParamHelper.getInstance()
                .addParam( errUrl,
                    "data",data2
                    );
        // The url is passed through UrlProcessor before it goes to the pay activity as its start
        // url.
        String loadUrl = UrlProcessor.process(uri);
        Intent payIntent = new Intent(getContext(), NovelPayActivity.class);
        payIntent.putExtra("bdsb_light_start_url", loadUrl);
        payIntent.putExtra("bdsb_append_param", true);
        payIntent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(payIntent);

    }

    @Override
    @JavascriptInterface
    public String readPurchaseStatus(String s) {
        getInterfaceTarget();
        // "0" is the answer for empty input, bad JSON, a non-positive gid, an unknown book, a book
        // with no purchase info and an empty status.
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            String gidStr = jsonObject.getString("gid");
            long gid = NovelUtils.parseGid(gidStr);
            if (gid <= 0) {
                return "0";
            }
            OnlineBookInfo book = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
            if (book != null && !TextUtils.isEmpty(book.purchaseInfo)) {
                String status = NovelUtils.getPurchaseStatus(getContext(), book.purchaseInfo);
                if (TextUtils.isEmpty(status)) {
                    return "0";
                } else {
                    return status;
                }
            } else {
                return "0";
            }
        } catch (JSONException e) {

        }
        return "0";
    }

    @Override
    @JavascriptInterface
    public void readPurchasedNovel(String s) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            String result = new JSONObject(s).getString("result");
            // "1" reports read result 0, "2" reports 1, and any other value reports nothing. The
            // activity is closed in all three cases.
            if (TextUtils.equals(result, "1")) {
                PurchaseResultNotifier.get(getContext()).notifyReadResult(0);
            } else if (TextUtils.equals(result, "2")) {
                PurchaseResultNotifier.get(getContext()).notifyReadResult(1);
            }
            // A JSON error, including a missing "result", leaves the activity open.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } catch (JSONException e) {

        }
    }

    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String s) {
        try {
            boolean needScroll = new JSONObject(s).optBoolean("needscroll");
            // On the home activity, the setting goes to its tabs; elsewhere, it goes to the tab
            // manager. A missing "needscroll" means false.
            if (getContext() != null && getContext() instanceof NovelHomeActivity) {
                ((NovelHomeActivity) getContext()).setTabScrollable(needScroll);
            } else {
                NovelTabManager.getInstance().setTabSwipeEnabled(needScroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(String paramString) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(paramString)) {
            return false;
        }
        // The purchase status refresh runs only when the page checker reports the page available;
        // the empty-string check comes first.
        boolean isHide = PageStateChecker.isAvailable(getContext());
        if(isHide){
            getContext();
            NovelDetailHelper.refreshPurchaseStatus();
        }
        return false;
    }

    /**
     * Static entry points so code holding only an instance reference can reach these methods.
     */
    public static void callReaderResult(NovelJsInterface jsInterface, String result) {
        jsInterface.onReaderResult(result);
    }

    public static void callOpenNovelHome(NovelJsInterface novelJsInterface) {
        novelJsInterface.openNovelHome();
    }

    public static void callShowShelfPositionGuide(NovelJsInterface jsInterface, boolean isFullScreen) {
        jsInterface.showShelfPositionGuide(isFullScreen);
    }

    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        // The page variant passes false, so the guide shows only when the detail activity is on
        // top.
        showShelfPositionGuide(false);
    }

    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String paramString) {
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            String page = jsonObject.optString("source");
            String slogJson = jsonObject.optString("slog");
            // The load time is taken when the bridge call arrives, and is passed along with the
            // page source and slog.
            PageLoadReporter.onPageLoaded(System.currentTimeMillis(), page, slogJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        // True as soon as the shelf holds at least one type 1 book; an empty shelf or a shelf of
        // only other types gives false.
        List<OnlineBookInfo> shelfBooks = SearchBoxDownloadDao.getInstance().listBookEntries();
        if (shelfBooks.size() == 0) {
            return false;
        }

        List<OnlineBookInfo> contentBooks = new ArrayList<>();
        for (OnlineBookInfo book : shelfBooks) {
            if (book.contentType == 1 ) {// 1: content, 2: third
                contentBooks.add(book);
            }
        }

        if (contentBooks.size() == 0) {
            return false;
        }

        return true;
    }

    @Override
    @JavascriptInterface
    public void showBottomButton(String content) {
        // Bottom buttons belong to the detail activity; from any other context, the call is
        // ignored.
        if (getContext() == null || !(getContext() instanceof DiscoveryNovelDetailActivity)) {
            return;
        }
        BottomButtonInfo info = null;
        try {
            // A null content leaves info null, and the task below is still posted with null.
            if (content != null) {
                JSONObject contentJson = new JSONObject(content);
                // parse json
                info = new BottomButtonInfo();
                info.isGenuine = contentJson.optBoolean("isGenuine");
                info.saveContent = contentJson.optString("saveContent");

                JSONArray btnInfoArray = contentJson.optJSONArray("btnInfo");
                if (btnInfoArray != null && btnInfoArray.length() > 0) {
                    for (int i = 0; i < btnInfoArray.length(); i++) {
                        JSONObject btnJson = btnInfoArray.optJSONObject(i);
                        if (btnJson == null || TextUtils.isEmpty(btnJson.optString("btn_type"))) {
                            continue;
                        }

                        String btnTypeStr = btnJson.optString("btn_type");
                        int btnType = -1;
                        // btn_type "1", "2" and "3" map to the shelf, rule and scheme buttons; any
                        // other value stays -1 and the entry is skipped.
                        switch (btnTypeStr) {
                            case "1":
                                btnType = 0;
                                break;
                            case "2":
                                btnType = 1;
                                break;
                            case "3":
                                btnType = 2;
                                break;
                            default:
                                break;
                        }
                        // A later entry of the same type replaces the earlier button, so the last
                        // one in the array wins.
                        if (btnType == 0) {
                            ButtonInfo s = new ButtonInfo();
                            s.btnContent = btnJson.optString("btn_content");
                            // tip_content must be exactly "1" to show the tip.
                            s.showTip = ("1".equals(btnJson.optString("tip_content")));

                            JSONObject extObj = btnJson.optJSONObject("extInfo");
                            if (extObj != null) {
                                s.bookName = extObj.optString("bookName");
                                s.author = extObj.optString("author");
                                s.coverImage = extObj.optString("coverImage");
                                s.isInShelf = extObj.optInt("isInShelf") == 1;
                                s.lastChapterName = extObj.optString("lastChapterName");
                                s.gid = extObj.optString("gid");
                                extObj.optString("cardData");
                                extObj.optBoolean("removeToast");
                            }
                            info.shelfButton = s;
                        } else if (btnType == 1) {
                            // A rule button without text is not created, so any earlier rule
                            // button stays.
                            if (!TextUtils.isEmpty(btnJson.optString("btn_content"))) {
                                ButtonInfo s = new ButtonInfo();
                                s.clickType = btnJson.optString("clicktype");
                                s.btnContent = btnJson.optString("btn_content");
                                s.ruleDoc = btnJson.optString("rule_doc");
                                info.ruleButton = s;
                            }
                        } else if (btnType == 2) {
                            ButtonInfo s = new ButtonInfo();
                            s.btnContent = btnJson.optString("btn_content");
                            s.showTip = ("1".equals(btnJson.optString("tip_content")));
                            s.scheme = btnJson.optString("scheme");
                            JSONObject extObj = btnJson.optJSONObject("extInfo");
                            if (extObj != null) {
                                s.bookName = extObj.optString("bookName");
                                s.author = extObj.optString("author");
                                s.coverImage = extObj.optString("coverImage");
                                s.lastChapterName = extObj.optString("lastChapterName");
                                s.gid = extObj.optString("gid");
                                extObj.optString("cardData");
                                extObj.optBoolean("removeToast");

                                s.cid = extObj.optString("cid");
                                s.isLastChapter = extObj.optInt("isLastChapter") == 1;
                                s.chapter = extObj.optString("chapter");
                                s.free = extObj.optInt("free");
                                s.from = extObj.optString("from");
                                s.query = extObj.optString("query");
                                s.slog = extObj.optString("slog");
                                s.updateTime = extObj.optString("updateTime");

                                // A bad slog only loses fromaction; the scheme button is still
                                // kept.
                                try {
                                    if (!TextUtils.isEmpty(s.slog)) {
                                        JSONObject slogObj = new JSONObject(s.slog);
                                        info.fromaction = slogObj.optString("fromaction");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            info.schemeButton = s;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error discards everything parsed so far, so the task shows the null case
            // and no partial set of buttons.
            info = null;
        }

        CursorCloser.runOnUiThread(new ShowBottomButtonTask(this, info));
    }

    @Override
    @JavascriptInterface
    public void refreshBottomButton(String content) {
        if (getContext() == null || !(getContext() instanceof DiscoveryNovelDetailActivity)) {
            return;
        }

        DiscoveryNovelDetailActivity detailActivity = (DiscoveryNovelDetailActivity) getContext();
        // Refresh edits the activity's existing button info in place; if the activity has none,
        // nothing happens.
        BottomButtonInfo info = detailActivity.getBottomButtonInfo();
        if (info == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject contentJson = new JSONObject(content);
                // Only keys present in the content override the stored values; absent keys keep
                // their earlier state.
                if (contentJson.has("isGenuine")) {
                    info.isGenuine = contentJson.optBoolean("isGenuine");
                }
                if (contentJson.has("saveContent")) {
                    info.saveContent = contentJson.optString("saveContent");
                }
                if (contentJson.has("btnInfo")) {
                    JSONArray btnInfoArray = contentJson.optJSONArray("btnInfo");
                    if (btnInfoArray != null && btnInfoArray.length() > 0) {
                        for (int i = 0; i < btnInfoArray.length(); i++) {
                            JSONObject btnJson = btnInfoArray.optJSONObject(i);
                            if (btnJson == null || TextUtils.isEmpty(btnJson.optString("btn_type"))) {
                                continue;
                            }
                            // Each button entry is applied to the shared info through
                            // NovelDetailHelper, with its raw btn_type.
                            NovelDetailHelper.applyButton(btnJson.optString("btn_type"), info, btnJson);
                         }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted even after a parse error, so updates made before the error are still shown.
        CursorCloser.runOnUiThread(new ShowBottomButtonTask(this, info));
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            // A missing type means "normal" and a missing message means "". Types other than
            // "normal" and "highlight" show nothing.
            String type = json.has("type") ? json.getString("type") : "normal";
            String msg = json.has("message") ? json.getString("message") : "";
            if (type.equals("normal")) {// normal样式
                ToastHelper2.makeText(getContext(), msg).show(false);
            } else if (type.equals("highlight")){//高亮样式
                ToastHelper2.makeText(getContext(), msg).showHighlight();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String param) {
        getInterfaceTarget();
        try {
            JSONObject json = new JSONObject(param);
            if (json.has("gid")) {
                String gid = json.getString("gid");
                long nid = NovelUtils.parseGid(gid);

                // A book with no row gets a new entry whose access time is now; name is required
                // here, while the other fields fall back to "".
                if (SearchBoxDownloadDao.getInstance().getBook(nid, false) == null) {
                    String type = json.optString("type");
                    String name = json.getString("name");
                    String author = json.optString("author");
                    String image = json.optString("image");
                    String isVipBook = !TextUtils.equals(json.optString("free"), "0") ? "1" : "0";
                    OnlineBookInfo bookInfo = new OnlineBookInfo();
                    bookInfo.gid = nid;
                    bookInfo.novelName = name;
                    bookInfo.author = author;
                    bookInfo.coverImage = image;
                    bookInfo.bookFree = isVipBook;
                    bookInfo.accessTime = System.currentTimeMillis();
                    bookInfo.contentType = ("third".equals(type) ? 2 : 1);
                    SearchBoxDownloadDao.getInstance().insertIfMissing(bookInfo);
                } else {
                    // An existing book is passed to removeByGidAsync with the current time, where
                    // the delete paths in this class pass 0.
                    SearchBoxDownloadDao.getInstance().removeByGidAsync(System.currentTimeMillis(), nid);
                }
            }
        } catch (Exception e) {
            // Failures, such as a missing name, are only logged under the bridge's tag.
            Log.d("NovelCoreJavaScripInterface", "updateEnterDetailPageTime error:" + e.getMessage());
        }
    }

    @Override
    @JavascriptInterface
    public void showNewUserBonus(String paramString) {
        NovelUtils.showNewUserBonus(paramString, "detail");
    }

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        return SdkProvider.isNightMode();
    }

    @Override
    @JavascriptInterface
    public void openBeanRechargePage(String s) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String url = "";
        String callbackName = "";
        try {
            JSONObject jsonObject = new JSONObject(s);
            url = jsonObject.optString("url");
            callbackName = jsonObject.optString("callback");
        } catch (JSONException e) {

        }
        // The page's callback name is saved in default preferences before the pay page opens, so
        // it is kept across the activity switch.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("key_buy_more_callback_name", callbackName);
        editor.apply();
        Intent payIntent = new Intent(getContext(), NovelPayActivity.class);
        payIntent.putExtra("bdsb_light_start_url", url);
        payIntent.putExtra("bdsb_append_param", true);
        payIntent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(payIntent);
    }

    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(String s) {
        getInterfaceTarget();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String caller = "";
        try {
            JSONObject jsonObject = new JSONObject(s);
            jsonObject.optString("from");
            jsonObject.optString("result");
            caller = jsonObject.optString("caller");
        } catch (JSONException e) {

        }
        // Sets the flag that the recharge page closed; it is stored in the same preferences as the
        // callback name saved when the page opened.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("key_buy_more_callback", true);
        editor.apply();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
        }
        // "native" (any case) tells PayManager the page closed; "recharge_8_yuan_book_bean"
        // (exact) notifies the static recharge listener. Other callers only get the preference
        // flag.
        if (!TextUtils.isEmpty(caller)) {
            if (caller.equalsIgnoreCase("native")) {
                PayManager.getInstance().onRechargePageClosed(getContext());
            } else if (caller.equals("recharge_8_yuan_book_bean")) {
                RechargeEvents.listener.onRechargeFinished();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String s) {
        getInterfaceTarget();
        // The current activity finishes before the scheme runs, so the target opens over the
        // screen underneath.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
        }
        if (!TextUtils.isEmpty(s)) {
            try {
                // The whole JSON object goes to the host invoker; bad JSON or a failed invoke is
                // only printed.
                HostBridge.getInvoker().invokeScheme(getContext(), new JSONObject(s));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * 返回小说频道首页
     */
    @SuppressLint("PrivateResource")
    public final void openNovelHome() {
        Intent intent = new Intent(getContext(), NovelHomeActivity.class);
        // CLEAR_TOP brings an existing home activity forward and closes the activities above it,
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
        intent.putExtra("key_novel_from_params", "0_0");
        getContext().startActivity(intent);
        // The transition is overridden right after the start request, with the two slide-in pairs
        // for entering and for returning.
        TransitionHelper.overrideTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

}
