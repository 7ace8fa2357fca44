/*
 * Turns the outcome of a bookshelf data request into messages on the shelf tab's handler. A null
 * result, or one with no items, recommends or images, sends what 2, and so does a failure. Any
 * other result is sent as what 1, carrying the result, with arg1 marking whether it came from the
 * network. A banner is posted separately as what 4. The handler is fetched through
 * NovelBookShelfTab.accessGetHandler on each use.
 */
package app.novel.bookshelf.action;

import android.os.Message;

import ad.response.BookListResult;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class BookShelfDataCallback2 implements Callback2 {
    public final NovelBookShelfTab bookShelfTab;
    /**
     * Copied into arg1 as 1 for network and 0 otherwise, so the handler can tell a network result
     * from a local one.
     */
    public final boolean isNetwork;

    public BookShelfDataCallback2(final NovelBookShelfTab tab, boolean isNetwork) {
        this.bookShelfTab = tab;
        this.isNetwork = isNetwork;
    }
    @Override
    public void onSuccess(Object obj) {
        BookListResult result = (BookListResult) obj;
        // A null list and an empty list count the same. For example, empty items, null recommends
        // and one image still take the else branch, because images is not empty.
        if (result == null || (
                (result.items == null || result.items.size() <= 0)
                        && (result.recommends == null || result.recommends.size() <= 0)
                        && (result.images == null || result.images.isEmpty()))) {
            // obtainMessage ties the message to the handler, and sendToTarget delivers it with no
            // payload.
            NovelBookShelfTab.accessGetHandler(bookShelfTab).obtainMessage(2).sendToTarget();
        } else {
            NovelLog.logInfo("NovelBookShelfTab", result.toString());
            Message msg = new Message();
            msg.obj = result;
            msg.what = 1;
            msg.arg1 = isNetwork ? 1 : 0;
            NovelBookShelfTab.accessGetHandler(bookShelfTab).sendMessage(msg);
            if (result.images != null) {
                int i = result.images.size();
            }
            if (result.items != null) {
                int i = result.items.size();
            }
            if (result.recommends != null) {
                int i = result.recommends.size();
            }
        }
        // Checked apart from the branch above, so a banner can follow an empty result (only for a
        // reader who is not VIP); sent 300 ms later.
        if (result != null && result.banner != null && result.banner.isVip != true) {

            Message msg = NovelBookShelfTab.accessGetHandler(bookShelfTab).obtainMessage(4);
            msg.obj = result.banner;
            msg.what = 4;
            NovelBookShelfTab.accessGetHandler(bookShelfTab).sendMessageDelayed(msg, 300);
        }
    }

    @Override
    public void onFailure() {

        // Sends the same what 2 as an empty result, so the handler cannot tell the two cases
        // apart.
        NovelBookShelfTab.accessGetHandler(bookShelfTab).obtainMessage(2).sendToTarget();
    }
}
