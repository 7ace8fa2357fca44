/*
 * Checks that the voice data cache, its loader and the book's novel id are all present, then
 * builds the book's BookInfo; each missing piece is reported to the listener as code 1.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.browser.kernel.ReaderUtils;
import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;

/**
 * 书籍基本信息加载任务。
 * <p>
 * 创建书籍基本信息（BookInfo）。
 */
public class BookInfoLoadTask extends CacheTask {

    public Book book;

    public BookInfoLoadTask(Context appContext, String key, Book book,
                            TaskListener listener) {
        super(appContext, key, listener);
        this.book = book;
    }

    @Override
    public void process() {
        CatalogLoadManager controller = ReaderUtils.getVoiceDataCache(appContext);
        if (controller == null) {
            notifyListener(1);
            return;
        }
        // The loader is only checked for presence here and is not used afterwards.
        TokenWaiter loader = controller.loader;
        if (loader == null) {
            notifyListener(1);
            return;
        }

        // 检查书籍
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            notifyListener(1);
            return;
        }

        // The built BookInfo is not kept, and no notification follows on this path.
        book.createBookInfo();
    }

}
