/*
 * Base scroll listener that fetches the next or previous chapter when the reader list nears either
 * end. onLoadMore and onLoadUp each accept at most one call per 100 ms and clear a loading flag
 * that has stayed set for over 5 seconds. Each takes its target chapter from the last or first
 * page item in the adapter and asks the reader view to load it with a callback. Both reach the
 * reader view through the ChapterScrollListener subclass, so they rely on this being one. The
 * loading flags and start times they set are kept on the reader view.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ChapterInfo3;
import app.navigation.ReaderController;
import app.cache.TextModelListDirectory;
import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;
import app.imageloader.AppUtils2;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;
import app.provider.util.StringUtils2;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "EndlessScrollListener";

    /**
     * Minimum pixel distance of one scroll step before subclasses react to it.
     */
    protected static final int MIN_ROLL_DELTA = 8;

    public boolean mIsSinglePage;

    /* 防止连续加载而确定最小加载间隔 */
    private static final long THRESHOLD_LOAD_INTERVAL = 100;
    /**
     * Volatile, so a time written on one thread is seen by the next call made on another.
     */
    public volatile long mLastLoadMoreTime;
    public volatile long mLastLoadUpTime;

    public EndlessScrollListener(boolean isSinglePage) {
        mIsSinglePage = isSinglePage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ReaderLog.debugWithTag(TAG, "onScrollStateChanged" + newState + "-"
                + recyclerView.getScrollY() + "-" + recyclerView.getTranslationY());
    }

    public void onLoadMore() {
        // Calls within 100 ms of the last accepted one return at once; the timestamp moves only
        // when this check passes.
        if (System.currentTimeMillis() - mLastLoadMoreTime < THRESHOLD_LOAD_INTERVAL) {
            return;
        }
        ReaderLog.debugWithTag(TAG, "onLoadMore");
        mLastLoadMoreTime = System.currentTimeMillis();
        ChapterScrollListener listener = (ChapterScrollListener) this;
        long elapsed = System.currentTimeMillis() - LiteReaderView.getLastLoadMoreTime(listener.readerView);
        int chapterIndex = 0;
        /* 加载状态超过5秒后重置 */
        if (elapsed > 5000L) {
            LiteReaderView.setLoadingMore(listener.readerView, false);
        }
        if (!LiteReaderView.isLoadingMore(listener.readerView)) {
            LiteReaderRcvAdapter adapter = LiteReaderView.getRcvAdapter(listener.readerView);
            CopyOnWriteArrayList<PageData> items = adapter.items;
            if (items != null && items.size() != 0) {
                CopyOnWriteArrayList<PageData> currentItems = adapter.items;
                // The next chapter follows the chapter of the last page item; with no items the
                // index stays 0. Example: with 20 chapters in the directory and a last item in
                // chapter 19, the result is 20, which is past index 19 and becomes -1.
                chapterIndex = currentItems.get(currentItems.size() - 1).chapterIndex + 1;
                ReaderController controller = ReaderController.getInstance();
                /* 超出目录范围时置为-1，表示已是最后一章 */
                if (controller != null) {
                    TextModelListDirectory directory = controller.directory;
                    if (directory == null || chapterIndex > directory.chapters.size() - 1) {
                        chapterIndex = -1;
                    }
                } else {
                    chapterIndex = -1;
                }
            }
            LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
            if (activity != null) {
                BookInfo bookInfo = activity.getBookInfo();
                if (bookInfo != null) {
                    checkLoad:
                    {
                        // For pirated books it checks the last loaded chapter, at chapterIndex -
                        // 1. If it has no chapter id but has a url, the method returns when
                        // offline or when the reader is not ready; otherwise it leaves checkLoad
                        // and calls onSkipLoad. If the chapter has no id and the device is
                        // offline, the method returns.
                        if (bookInfo.pirated) {
                            ChapterInfo3 chapter = ReaderHelper.getChapterAt(chapterIndex - 1);
                            if (chapter != null && TextUtils.isEmpty(chapter.chapterId)
                                    && !TextUtils.isEmpty(chapter.url)) {
                                if (AppUtils2.isNetworkAvailable(LiteReaderView.getReaderContext(listener.readerView))
                                        && listener.readerView.isReaderReady()) {
                                    break checkLoad;
                                }
                                return;
                            }
                            if (chapter != null && TextUtils.isEmpty(chapter.chapterId)
                                    && !AppUtils2.isNetworkAvailable(
                                    LiteReaderView.getReaderContext(listener.readerView))) {
                                return;
                            }
                        }
                        // Unless the reader view asks to skip, a negative index stops here as the
                        // last chapter. Otherwise the flag and start time are set before loading,
                        // so scrolls that overlap are turned away, and loadChapter runs in mode 1
                        // with a ChapterLoadCallback.
                        if (!listener.readerView.shouldSkipLoad()) {
                            if (chapterIndex < 0) {
                                ReaderLog.debugWithTag("LiteReaderView", "last chapter already");
                                return;
                            }
                            StringUtils2.logIndexed("loadChapterInfo:", chapterIndex, "LiteReaderView");
                            LiteReaderView.setLoadingMore(listener.readerView, true);
                            LiteReaderView.setLastLoadMoreTime(listener.readerView, System.currentTimeMillis());
                            ReaderLog.debugWithTag("LiteReaderView", "onLoadmore real start");
                            LiteReaderView.showBottomLoading(listener.readerView);
                            LiteReaderView.loadChapter(listener.readerView, chapterIndex,
                                    new ChapterLoadCallback(listener), 1, null);
                            return;
                        }
                    }
                    // Reached when the reader view asks to skip, or when the pirated-url check
                    // breaks out of checkLoad.
                    listener.readerView.onSkipLoad();
                }
            }
        }
    }

    public void onLoadUp() {
        if (System.currentTimeMillis() - mLastLoadUpTime < THRESHOLD_LOAD_INTERVAL) {
            return;
        }
        ReaderLog.debugWithTag(TAG, "onLoadUp");
        mLastLoadUpTime = System.currentTimeMillis();
        ChapterScrollListener listener = (ChapterScrollListener) this;
        long elapsed = System.currentTimeMillis() - LiteReaderView.getLastLoadUpTime(listener.readerView);
        int chapterIndex = 0;
        /* 加载状态超过5秒后重置 */
        if (elapsed > 5000L) {
            LiteReaderView.setLoadingUp(listener.readerView, false);
        }
        // The reader view's canLoadUp must also allow it, on top of the loading flag being clear.
        if (!LiteReaderView.isLoadingUp(listener.readerView) && LiteReaderView.canLoadUp(listener.readerView)) {
            LiteReaderRcvAdapter adapter = LiteReaderView.getRcvAdapter(listener.readerView);
            CopyOnWriteArrayList<PageData> items = adapter.items;
            if (items != null && items.size() != 0) {
                // The previous chapter is the one before the first page item. With no items the
                // index stays 0; a first item in chapter 0 gives -1.
                chapterIndex = adapter.items.get(0).chapterIndex - 1;
            }
            ChapterInfo3 chapter;
            LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
            BookInfo bookInfo = activity != null ? activity.getBookInfo() : null;
            if (bookInfo == null) {
                return;
            }
            // Loading needs chapterIndex >= 0. For pirated books only, the chapter after the
            // target must also be missing or have a non-empty url. Example: a first item in
            // chapter 0, or a pirated book whose chapter at index + 1 has an empty url, logs
            // "first chapter already" instead.
            if ((!bookInfo.pirated
                    || (chapter = ReaderHelper.getChapterAt(chapterIndex + 1)) == null
                    || !TextUtils.isEmpty(chapter.url)) && chapterIndex >= 0) {
                StringUtils2.logIndexed("loadChapterInfo:", chapterIndex, "LiteReaderView");
                LiteReaderView.setLoadingUp(listener.readerView, true);
                LiteReaderView.setLastLoadUpTime(listener.readerView, System.currentTimeMillis());
                ReaderLog.debugWithTag("LiteReaderView", "onLoadUp real start");
                LiteReaderView.showTopLoading(listener.readerView);
                // Mode 2, with a ChapterLoadCallback3 that keeps the page shown when the request
                // was made.
                LiteReaderView.loadChapter(listener.readerView, chapterIndex,
                        new ChapterLoadCallback3(listener, listener.readerView.getCurrentPage()), 2, null);
                return;
            }
            ReaderLog.debugWithTag("LiteReaderView", "first chapter already");
        }
    }
}
