/*
 * Forwards a bookshelf result to the tab's handler as what 1 with arg1 fixed at 1, with no
 * emptiness check, and sends what 2 on failure. A null obj goes through as a null payload, and no
 * banner message is ever sent.
 */
package app.novel.bookshelf.action;

import android.os.Message;

import ad.response.BookListResult;
import app.core.novel.feature.task.base.Callback2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class BookShelfMessageCallback implements Callback2 {
    public final NovelBookShelfTab bookShelfTab;

    public BookShelfMessageCallback(final NovelBookShelfTab tab) {
        this.bookShelfTab = tab;
    }

    @Override
    public void onSuccess(Object obj) {
        BookListResult result = (BookListResult) obj;
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        msg.arg1 = 1;
        NovelBookShelfTab.accessGetHandler(bookShelfTab).sendMessage(msg);
    }

    @Override
    public void onFailure() {
        NovelBookShelfTab.accessGetHandler(bookShelfTab).obtainMessage(2).sendToTarget();
    }
}
