/*
 * Relays a recommendation batch result to a host MediaListCallback through
 * NovelLauncher.postMediaListCallback, as fetchRecommend uses it.
 */
package app.novel.launch;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.media.MediaApi.MediaListCallback;

import app.novel.task.BatchCallback;

public final class HistoryListCallback implements BatchCallback {
    public final MediaListCallback callback;

    @Override
    public void onResult(List<Book> list) {
        // A null list is passed on unchanged, and a null callback makes the posted task do
        // nothing.
        NovelLauncher.postMediaListCallback(list, callback);
    }

    public HistoryListCallback(MediaListCallback callback) {
        this.callback = callback;
    }

}
