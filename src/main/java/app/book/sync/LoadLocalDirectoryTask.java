/*
 * Fetches the book's BookInfo through the catalog load manager's TokenWaiter and hands it to the
 * task listener. The manager comes from ReaderUtils.getVoiceDataCache, and the book must have a
 * non-empty novel id. The listener's onPageHide call sits between begin() and finish(). The
 * waiter's resultCode and results are then read. Each failure reports code 1, and success reports
 * code 0 with the BookInfo.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.cache.task.TokenWaiter;
import app.reader.BookInfo;
import app.reader.ReaderPageListener;
import app.browser.kernel.ReaderUtils;

public class LoadLocalDirectoryTask extends CacheTask {

    public Book book;

    public LoadLocalDirectoryTask(Context context, String ownerTag, Book book, TaskListener taskListener) {
        super(context, ownerTag, taskListener);
        this.book = book;
    }

    @Override
    public void process() {
        CatalogLoadManager catalogLoadManager = ReaderUtils.getVoiceDataCache(appContext);
        if(null == catalogLoadManager){
            notifyListener(1);
            return;
        }
        TokenWaiter loadDirLoader = catalogLoadManager.loader;
        if(loadDirLoader == null){
            notifyListener(1);
            return;
        }

        Book book = this.book;
        if(book == null || TextUtils.isEmpty(book.getNovelId())){
            notifyListener(1);
            return;
        }
        BookInfo readPosInfo = book.createBookInfo();
        // The token from begin() ties onPageHide to this begin/finish bracket. Results are read
        // only after notifyListener().
        ReaderPageListener listener = loadDirLoader.listener;
        // With no listener set, begin/finish are skipped, and the resultCode and results checked
        // below are whatever the waiter already holds.
        if(listener != null){
            long token = loadDirLoader.begin();
            listener.onPageHide(token, readPosInfo);
            loadDirLoader.finish();
        }

        if(loadDirLoader.resultCode == 0) {
            Object[] bookInfos = loadDirLoader.results;
            // Success needs resultCode 0 and a non-empty results array whose first element is a
            // BookInfo; any other shape reports code 1.
            if(bookInfos != null && bookInfos.length > 0 && bookInfos[0] instanceof BookInfo) {
                notifyListener(0, (BookInfo) bookInfos[0]);
            } else {
                notifyListener(1);
            }
        } else {
            notifyListener(1);
        }
    }
}
