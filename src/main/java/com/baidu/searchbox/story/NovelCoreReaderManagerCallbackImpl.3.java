package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import java.lang.ref.WeakReference;

import app.novel.core.base.download.AdTarget;
import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.ad.inner.loader.manager.ImageManager;
import app.ad.inner.union.stats.UbcUtils;
import app.cache.bridge.NovelBridge;
import app.novel.core.detail.AdUrlClickListener;
import app.novel.core.detail.AdUrlClickListener.AdDispatcher;
import app.novel.core.event.bus.publish.Publisher;
import app.provider.util.StringUtils2;

import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import lib.novel.sdk.data.store.BridgeHost;
import app.book.db.SearchBoxDownloadDao;
import app.novel.bookshelf.event.BaseEvent;
import app.novel.bookshelf.event.ReloadListener;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.reader.bottom.ReaderPvReporter;
import app.novel.newuser.NewUserManager;
import lib.novel.sdk.reader.CallbackToken;
import app.novel.reader.NovelBookInfo;
import lib.novel.sdk.reader.NovelCoverUrlProvider;
import app.novel.reader.NovelUtils;
import app.novel.reader.PayCallbackStub;
import app.novel.reader.TouchSettings;
import app.novel.reader.TtsUbcTracker;
import ad.response.OnlineBookInfo;
import app.novel.piracy.HijackBookHelper;
import app.novel.piracy.PiratedNovelBridge;
import reader.playback.ReaderPresenter;

/**
 * Connects the novel reader view to ad dispatch, the bookshelf, download records and reporting.
 */
public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {
    /**
     * These static flags are shared by every instance in the process.
     */
    public static boolean isPlaying = false;
    public static boolean isReaderShown = false;
    public AdUrlClickListener mAdUrlClickListener;
    public ViewGroup mContainer;
    public long mBookId;
    public AdDispatcher mAdDispatcher;
    public BookInfo mBookInfo = null;
    public Context mContext;

    public static class CallbackStub implements AdStateListener {
        public CallbackStub(CallbackToken token) {
        }
    }

    @Override
    public void handleDownloadInfo(BookInfo info) {
        if (info == null) {
            return;
        }
        long bookId = NovelUtils.parseBookId(info.bookIdText);
        if (bookId <= 0L) {
            return;
        }
        if (!TextUtils.isEmpty(info.bookIdText)) {
            BookShelfManager.getInstance().setRecommended(bookId, false);
            try {
                long onlineId = NovelUtils.parseBookId(info.bookIdText);
                AdTarget onlineItemById = SearchBoxDownloadDao.getInstance().getOnlineItemById(onlineId);
                if (onlineItemById != null) {
                    int status = onlineItemById.status;
                    // Only items with status 0 or 1 are re-saved with status 0 and bound to the
                    // shelf; any other status leaves the record untouched.
                    if (status == 1 || status == 0) {
                        OnlineBookInfo item = new OnlineBookInfo();
                        item.status = 0;
                        item.bookId = onlineId;
                        SearchBoxDownloadDao.getInstance().saveBookDownload(item);
                        BookShelfManager.getInstance().bindBookToShelf(mContext, NovelUtils.parseBookId(info.bookIdText));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isReaderShown is static, so this block runs at most once per process unless other code
        // resets the flag. Card types 4 and 5 never add a recent book or set the flag.
        if (!isReaderShown) {
            int cardType = info.cardType;
            if (cardType != 4 && cardType != 5) {
                BookShelfManager.getInstance().addRecentBook(mContext, bookId, true);
                NovelUtils.ignoreSetting(mContext, true);
                isReaderShown = true;
            }
        }
        // Initialize the bridge host only while the presenter is not ready yet.
        if (!ReaderPresenter.getInstance().isReady()) {
            BridgeHost host = UbcUtils.getUbcWrapper().host;
            if (host != null) {
                ((NovelBridge) host).onInit();
            }
        }
        Publisher.subscribe("reader_download_complete", BaseEvent.class, new ReloadListener());
        ReaderPvReporter.getInstance().reportBookOpen(info.bookIdText);
    }

    @Override
    public void setupReaderView(Context context, BookInfo info, LinearLayout container) {
        if (container == null || info == null || context == null) {
            return;
        }
        mContainer = container;
        NovelLightBrowserWebViewWarpper warpper = new NovelLightBrowserWebViewWarpper(context);
        mAdUrlClickListener = warpper.createConfig();
        mAdDispatcher = null;
        mAdDispatcher = new AdDispatcher(context, mAdUrlClickListener);
        if (mAdDispatcher == null) {
            return;
        }
        // Replace the dispatcher held by the piracy bridge with the new one.
        PiratedNovelBridge piratedBridge = PiratedNovelBridge.getInstance();
        AdDispatcher dispatcher = mAdDispatcher;
        // The bridge holds the dispatcher only weakly, so mAdDispatcher is the reference that
        // keeps it alive while this reader view exists.
        WeakReference<AdDispatcher> reference = piratedBridge.dispatcherRef;
        // Clear the previous reference before swapping in the new one, so the bridge never returns
        // the old dispatcher.
        if (reference != null && reference.get() != null) {
            piratedBridge.dispatcherRef.clear();
        }
        piratedBridge.dispatcherRef = new WeakReference<>(dispatcher);
        NovelCoverUrlProvider coverUrlProvider = new NovelCoverUrlProvider(this);
        // Attach the dispatcher before the view is registered and attached through the UBC wrapper
        // below.
        mAdUrlClickListener.attach(mAdDispatcher, "Bdbox_android_novel");
        UbcUtils.getUbcWrapper().registerView(warpper, coverUrlProvider, 2);
        UbcUtils.getUbcWrapper().attachView(warpper, coverUrlProvider, null);
        BridgeHost host = UbcUtils.getUbcWrapper().host;
        if (host != null) {
            LightBrowserWebView view = warpper.getWebView();
            ((NovelBridge) host).bindWebView(view);
        }
        container.addView(mAdUrlClickListener.view);
        String str = info.queryParams;
        // The URL is loaded only when queryParams is non-empty. With "a=1" the request is the base
        // URL, "?a=1", then sourceParam appended as-is.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty("https://novel.example/novel/transdk")) {
            String sourceParam = HijackBookHelper.sourceParam;
            mAdUrlClickListener.loadUrl("https://novel.example/novel/transdk?" + str
                    + sourceParam);
        }
    }

    @Override
    public void onPageOpened(long id, BookInfo bookInfo, String title, String chapterId) {
        NewUserManager.getInstance().checkTtsTask();
        this.mBookInfo = bookInfo;
        this.mBookId = id;
        ImageManager.getInstance().setPayCallback(new PayCallbackStub(this, id));
        ImageManager.getInstance().updatePageInfo(id, bookInfo.coverUrl, title, chapterId);
        // Marks the reader page with mode 3 for this book.
        setReaderPage(bookInfo, 3);
        // A new tracking flow starts only when none is running; the idle flag chooses which one.
        if (!TtsUbcTracker.flowRunning) {
            if (TtsUbcTracker.flowIdle) {
                TtsUbcTracker.startIdleFlow();
            } else {
                TtsUbcTracker.startFlow20();
            }
        }
        if (id == TouchSettings.intervalMs) {
            TtsUbcTracker.flowRunning = false;
        }
    }

    @Override
    public void updateEnterDetailPageTime(BookInfo info) {
        if (info == null) {
            return;
        }
        NovelBookInfo bookInfo = new NovelBookInfo(info);
        bookInfo.fromJson(info.json);
        try {
            // Books of type 4 and entries with no book id are skipped entirely.
            if (!TextUtils.isEmpty(bookInfo.bookId) && bookInfo.type != 4) {
                long bookId = NovelUtils.parseBookId(bookInfo.bookId);
                // A book with no stored record is saved as an online item stamped with the current
                // time. Otherwise the current time and the id go to removeByGidAsync.
                if (SearchBoxDownloadDao.getInstance().getBook(bookId, false) == null) {
                    String sourceUrl = bookInfo.sourceUrl;
                    String author = bookInfo.author;
                    String coverImageUrl = bookInfo.coverImageUrl;
                    String title = bookInfo.title;
                    OnlineBookInfo onlineBook = new OnlineBookInfo();
                    onlineBook.bookId = bookId;
                    onlineBook.sourceUrl = sourceUrl;
                    onlineBook.author = author;
                    onlineBook.coverUrl = coverImageUrl;
                    onlineBook.novelTitle = title;
                    onlineBook.accessTime = System.currentTimeMillis();
                    SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(onlineBook);
                } else {
                    SearchBoxDownloadDao.getInstance().removeByGidAsync(System.currentTimeMillis(), bookId);
                }
            }
        } catch (Exception e) {
            Log.d("ReaderManagerCallbackImpl",
                    StringUtils2.newBuilder("updateEnterDetailPageTime error:").append(e.getMessage()).toString());
        }
    }
}
