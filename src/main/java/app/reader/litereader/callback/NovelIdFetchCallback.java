/*
 * Receives the outcome of a novel id lookup. A non-empty id is stored in both the novel info and
 * the book info, and then book info and shelf state are refreshed. onTitleChanged, which receives
 * an error message, instead asks the bridge to add the current book to the shelf, chaining a
 * NovelIdLoadedCallback back to this object.
 */
package app.reader.litereader.callback;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.ReaderViewBridge;
import app.reader.callback.TextCallback;

public class NovelIdFetchCallback implements TextCallback {
    public final LiteReaderActivity activity;
    public final ReaderViewBridge listener;

    public NovelIdFetchCallback(LiteReaderActivity activity, ReaderViewBridge listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onContentChanged(String novelId) {
        // A null or empty id is ignored and nothing is refreshed.
        if (!TextUtils.isEmpty(novelId)) {
            LiteReaderActivity.getNovelInfo(activity).setNovelId(novelId);
            LiteReaderActivity.getBookInfo(activity).novelId = novelId;
            LiteReaderActivity.refreshBookInfo(activity);
            LiteReaderActivity.refreshShelfState(activity);
        }
    }

    @Override
    public void onTitleChanged(String errorMessage) {
        listener.addToShelf(
                LiteReaderActivity.getBookInfo(activity),
                new NovelIdLoadedCallback(this, listener)
        );
    }
}
