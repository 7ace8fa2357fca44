/*
 * Builds a BookInfo for the book, passes it with a loader token to the loader's page listener, and
 * reports the loader's first result to the task listener. The loader comes from the voice data
 * cache, and the book must have a non-empty novel id. Every failure sets bookCache.dirty and then
 * notifies code 1, so bookCache must not be null when a failure can occur; success notifies code 0
 * with the BookInfo.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterModelList;
import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;
import app.reader.BookInfo;
import app.reader.ReaderPageListener;

/**
 * 书籍数据准备任务。
 * <p>
 * 创建书籍基本信息（BookInfo）并交给加载器处理，成功时返回加载结果。
 */

public class BookInfoPrepareTask extends CacheTask {

    public Book book;
    public ChapterModelList bookCache;

    public BookInfoPrepareTask(Context appContext, String key, Book book,
                               ChapterModelList bookCache, TaskListener listener) {
        super(appContext, key, listener);
        this.book = book;
        this.bookCache = bookCache;
    }

    @Override
    public void process() {

        // Each failure path sets bookCache.dirty before notifyListener(1), so the cache records the
        // failure as well as the listener.
        CatalogLoadManager controller = ReaderUtils.getVoiceDataCache(appContext);
        if (controller == null) {
            bookCache.dirty = true;
            notifyListener(1);
            return;
        }
        TokenWaiter loader = controller.loader;
        if (loader == null) {
            bookCache.dirty = true;
            notifyListener(1);
            return;
        }

        // 检查书籍
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            bookCache.dirty = true;
            notifyListener(1);
            return;
        }

        BookInfo info = book.createBookInfo();
        ReaderPageListener listener = loader.listener;
        // begin() is evaluated as the argument before onPageHide runs, and release() follows the
        // call; with no listener, neither runs and nothing is requested from the loader here.
        if (null != listener) {
            listener.onPageHide(loader.begin(), info);
            loader.release();
        }
        // Success reports only a first result that is a BookInfo. Any other outcome marks the
        // cache failed.
        if (loader.resultCode == 0) {
            // For example, resultCode 0 with results {info} gives code 0 with info, while an empty
            // or null array, or a first element of another type, gives code 1.
            Object[] list = loader.results;
            if (list != null && list.length > 0) {
                if (list[0] instanceof BookInfo) {
                    notifyListener(0, (BookInfo) list[0]);
                    return;
                }
            }
            bookCache.dirty = true;
            notifyListener(1);
        } else {

            bookCache.dirty = true;
            notifyListener(1);
        }
    }

}
