package app.novel.bookshelf.action;

import android.os.Message;

import ad.response.BookListResult;
import app.novel.core.data.sync.Callbacks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Posts every result as network data (arg1 1) with no emptiness check; errors post what 2.
 */
public class BookShelfMessageCallback implements Callbacks.Callback2 {
    public final NovelBookShelfTab bookShelfTab;

    public BookShelfMessageCallback(final NovelBookShelfTab tab) {
        this.bookShelfTab = tab;
    }

    @Override
    public void onResult(Object obj) {
        BookListResult result = (BookListResult) obj;
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        msg.arg1 = 1;
        NovelBookShelfTab.sLastUpdateTime(bookShelfTab).sendMessage(msg);
    }

    @Override
    public void onError() {
        NovelBookShelfTab.sLastUpdateTime(bookShelfTab).obtainMessage(2).sendToTarget();
    }
}
