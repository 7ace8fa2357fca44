/*
 * Loads the bookmarks for the detail activity's current book through ReaderManager, then hands the
 * list to the activity's handler as a message with what set to 3.
 */
package app.novel.detail;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.reader.ReaderItemList;
import app.reader.ReaderManager;

public class SendDetailMessageRunnable implements Runnable {

    public final DiscoveryNovelDetailActivity activity;

    public SendDetailMessageRunnable(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ReaderItemList tempList = ReaderManager.getInstance(DiscoveryNovelDetailActivity.getContext(activity))
                .loadBookmark(DiscoveryNovelDetailActivity.getBookInfo(activity));
        Message message = new Message();
        message.what = 3;
        message.obj = tempList;
        // If the activity has no handler, the loaded list is dropped and no message is sent.
        if (DiscoveryNovelDetailActivity.getHandler(activity) != null) {
            DiscoveryNovelDetailActivity.getHandler(activity).sendMessage(message);
        }
    }

}
