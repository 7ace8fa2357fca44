/*
 * Relays a batch result to a host MediaListCallback via NovelLauncher.postMediaListCallback;
 * handleMediaAction uses it for the one-book recommendation when no last-read novel exists.
 */
package app.novel.launch;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.Book;
import com.baidu.searchbox.media.MediaApi.MediaListCallback;

import app.novel.task.BatchCallback;

public final class ShelfListCallback implements BatchCallback {
    public final MediaListCallback callback;

    @Override
    public void onResult(List<Book> list) {
        NovelLauncher.postMediaListCallback(list, callback);
    }

    public ShelfListCallback(MediaListCallback callback) {
        this.callback = callback;
    }
}
