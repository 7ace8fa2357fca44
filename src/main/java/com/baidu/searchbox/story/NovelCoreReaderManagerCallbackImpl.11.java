package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import java.io.Serializable;

import app.ad.inner.proxy.delegate.sailor.SailorSettings;
import app.ad.inner.sdk.runtime.AppRuntime;
import ad.response.OnlineBookInfo;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.common.command.ReaderCommands;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import host.base.ui.stack.ActivityStack;
import ad.hypertext.HypertextAdManager;
import app.reader.tts.TtsFlowStat;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import novel.sdk.reader.api.listener.ReaderEventListener;
import novel.sdk.reader.core.BookIdUtils;
import app.novel.reader.CallbackRunnable;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelReaderManager;
import novel.sdk.reader.core.ReaderHost;
import novel.sdk.reader.core.db.DownloadBookItem;
import app.novel.reader.NovelAdHelper;
import novel.sdk.reader.core.helper.utils.NovelUtils;
import novel.sdk.reader.core.repository.ReaderRepository;
import app.reader.data.ReaderRepositoryHolder;
import app.novel.detail.NovelLog;
import app.novel.detail.ReaderStats;
import app.book.db.SearchBoxDownloadDao;
import novel.sdk.reader.data.stat.history.HistoryRefreshManager;

public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {

    public PayPreviewManager payPreviewManager;
    public PayPreviewManager secondPayPreviewManager;

    public Context hostContext;

    public static final String detailUrl = NovelUtils.getBoxNovelUrl() + "/detail?action=novel&type=detail";

    public static boolean readerLaunched = false;

    public static class DefaultReaderEventListener implements ReaderEventListener {
        public DefaultReaderEventListener(ReaderHost host) {}
    }

    @Override
    public void launchReader(Context context, Intent data, boolean useTopActivity) {
        String bookId = null;
        // Intents aimed at LiteReaderActivity take a shorter path: no Sailor enabling and no catch
        // block, and the method returns right after starting the activity.
        if (data != null && data.getComponent() != null
                && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity".equals(data.getComponent().getClassName())) {
            Serializable serializableExtra;
            BookInfo bookinfo;
            if (data.getExtras() != null && (serializableExtra = data.getSerializableExtra("book_info")) != null) {
                bookinfo = (BookInfo) serializableExtra;
            } else {
                bookinfo = null;
            }
            BookInfo workBook = ReaderRepositoryHolder.repository.workBook;
            if (workBook != null) {
                bookId = workBook.bookId;
                // A different working book means the open reader is told to finish before the new
                // one starts. The same id, or no incoming book, leaves it open.
                if (bookinfo != null && !TextUtils.equals(bookId, bookinfo.bookId)) {
                    ReaderCommands.send("finish_bdreader", null);
                }
            }
            // The incoming book's id is used only when the working book has none, so the hypertext
            // ad manager follows an already open book.
            if (TextUtils.isEmpty(bookId) && bookinfo != null) {
                bookId = bookinfo.bookId;
            }
            HypertextAdManager.getInstance().bookId = bookId;
            ReaderStats.markReaderStart();
            NovelUtils.startActivity(context, data);
            readerLaunched = true;
            if (NovelLog.debugMode){
                Log.d("--kpw--", "破壳调用，-startTime--" + System.currentTimeMillis() + "-duration--" + (System.currentTimeMillis() - ReaderStats.startTime));
            }
            return;
        }
        // Any Throwable is printed and swallowed, including a failed BookInfo cast. If the failure
        // comes before startActivity, readerLaunched stays unchanged.
        try {
            handleLaunchIntent(data);
            if (!SailorSettings.isSailorEnabled(AppRuntime.getAppContext())) {
                // Off the main thread, enabling is only posted to the main looper, so it may
                // finish after the reader activity has been started.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    SailorSettings.enableSailor(AppRuntime.getAppContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this));
                }
            }
            if (data != null) {
                Serializable serializableExtra;
                BookInfo bookinfo;
                if (data.getExtras() != null && (serializableExtra = data.getSerializableExtra("book_info")) != null) {
                    bookinfo = (BookInfo) serializableExtra;
                } else {
                    bookinfo = null;
                }
                ReaderRepository readerDataRepository = ReaderRepositoryHolder.repository;
                BookInfo workBook = readerDataRepository.workBook;
                if (workBook != null) {
                    bookId = workBook.bookId;
                    if (bookinfo != null && !TextUtils.equals(bookId, bookinfo.bookId)) {
                        ReaderManager.getInstance(AppRuntime.getAppContext()).setReaderProperty("finish_fbreader",null);
                    }
                }
                JSONObject json = new JSONObject();
                json.put("intentInfo", data.toUri(0));
                if (bookinfo != null) {
                    json.put("bundleInfo", bookinfo.toJson().toString());
                    // The incoming book becomes the working book that the next launch compares
                    // against. The LiteReaderActivity path never updates it.
                    readerDataRepository.workBook = bookinfo;
                }

                // The top activity is used only when requested and when it really is an Activity.
                // Otherwise the caller's context starts the reader.
                NovelUtils.startActivity(useTopActivity && ActivityStack.getTopActivity() instanceof Activity
                        ? ActivityStack.getTopActivity() : context, data);
                // Milliseconds since ReaderStats.startTime as a string, e.g. 1250 ms gives "1250".
                String loadApkDuration = System.currentTimeMillis() - ReaderStats.startTime + "";
                ReaderStats.logStartEvent("start_reader_s1", "load_apk", loadApkDuration, "", "");
                readerLaunched = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openDetailPage(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        Intent intent = new Intent(hostContext, DiscoveryNovelDetailActivity.class);

        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookInfo.bookId);
            json.put("fromaction", "reader");
            json.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The detail page receives a form-style body such as
        // data={"gid":"123","fromaction":"reader","frombox":true}. The key order in the JSON may
        // vary.
        String postData = "data=" + json.toString();

        String bookName = bookInfo.bookName;
        intent.putExtra("key_request_url", detailUrl);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postData);
        intent.putExtra("key_novel_title", bookName);
        intent.putExtra("key_need_params", true);

        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        // This produces {"toolids":["3"]}. The id stays a string.
        array.put("3");
        try {
            jsonObject.put("toolids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", jsonObject.toString());
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(hostContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        hostContext.startActivity(intent);
        TtsFlowStat.getInstance().reportDetailOpen();
    }

    @Override
    public boolean onBookActivated(Context context, BookInfo bookInfo, boolean created) {
        // This runs, like resetReaderState, for every activation, even when the method later
        // returns false.
        HistoryRefreshManager.needRefresh = true;
        if (isBookChanged(bookInfo)) {
            NovelAdHelper.reportBookChange(bookInfo);
        }
        resetReaderState();
        if (context != null && context instanceof Activity && bookInfo != null) {
            NovelBookInfo info = new NovelBookInfo(bookInfo);
            info.parseExtraInfo(bookInfo.extraInfo);

            // 更新详情页面入进时间
            try {
                // Status 4 skips the download record. Otherwise a new record is saved with its
                // enter time, or an existing record gets its enter time updated.
                if (!TextUtils.isEmpty(info.gid) && info.status != 4) {
                    long bookId = BookIdUtils.parseBookId(info.gid);
                    if (SearchBoxDownloadDao.getInstance().getBook(bookId, false) == null) {
                        DownloadBookItem item = new DownloadBookItem();
                        item.gid = bookId;
                        item.title = info.title;
                        item.author = info.author;
                        item.coverUrl = info.coverImageUrl;
                        item.key = info.key;
                        item.enterTime = System.currentTimeMillis();
                        SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(item);
                    } else {
                        SearchBoxDownloadDao.getInstance().updateEnterDetailPageTimeWithLock(System.currentTimeMillis(), bookId);
                    }
                }
            } catch (Exception e) {
                Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:"+e.getMessage());
            }
            // The order decides the result. For types other than 2, any status except 4 and 5
            // broadcasts and returns the dialog result.
            if (info.bookType != 2) {
                if (info.status != 4 && info.status != 5) {
                    // A finishing activity skips only the broadcast. The dialog result is still
                    // returned.
                    if (!Activity.class.cast(context).isFinishing()) {
                        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                        intent.putExtra("key_novel_info", info);
                        intent.putExtra("key_novel_add_bookshelf", false);
                        intent.putExtra("key_novel_read", created);
                        intent.putExtra("key_timestamp", System.currentTimeMillis());
                        // Setting the package keeps the broadcast inside this app.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }
                    return showLegalAppendDownloadDialog(bookInfo, created);
                }
            }

            // For status 4 or 5, the dialog is shown only when a stored record is found by
            // updateNote and its chapterUrl is not "del".
            if (info.status == 4 || info.status == 5) {
                OnlineBookInfo onlineBookInfo = NovelReaderManager.getInstance().onlineBookInfo;
                if (onlineBookInfo != null) {
                    SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
                    onlineBookInfo = downloadDao.findByTxtId(onlineBookInfo.updateNote);
                    if (onlineBookInfo != null && !TextUtils.equals(onlineBookInfo.chapterUrl, "del")) {
                        return showLegalAppendDownloadDialog(bookInfo, created);
                    }
                }
            }

            if (info.bookType == 2) {
                long gid = BookIdUtils.parseBookId(bookInfo.bookId);
                // A gid that parses to zero or less cannot be looked up, so the dialog is used.
                if (gid <= 0) {
                    return showLegalAppendDownloadDialog(bookInfo, created);
                }
                OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance().getBook(gid, false);
                if (onlineBookInfo != null && onlineBookInfo.mFullBuyFlag == 1) {
                    return showLegalAppendDownloadDialog(bookInfo, created);
                }
            }
            // This is the fallback for every case not handled above, including status 4 or 5
            // without a matching record. It always returns true.
            Intent intent = new Intent(hostContext, NovelFloatGuideActivity.class);
            intent.putExtra("bookinfo", bookInfo);
            intent.putExtra("is_book_inited", created);
            intent.putExtra("guide_type", "add_to_shelf_dlg");
            NovelUtils.startActivity(context, intent);
            return true;
        }
        // False only when context is not an Activity or bookInfo is null.
        return false;
    }

}
