/*
 * Handles the text result of an add-to-bookshelf request for the activity reached through the
 * click listener. A non-empty content string is taken as the novel id. It is stored on the novel
 * info and, parsed to a number, as the book's gid. The book info and shelf state are then
 * refreshed, and a success event with gid and cid goes to the stats bridge when one is set.
 * Finally the activity is marked as added to the shelf. Title changes are ignored.
 */
package app.reader.litereader.adapter;

import app.reader.callback.TextCallback;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.reader.ReaderViewBridge;
import app.novel.reader.NovelUtils;

public class BookShelfAddCallback implements TextCallback {

    public final AddShelfClickListener readerHolder;
    public final ReaderViewBridge statsCallback;

    public BookShelfAddCallback(AddShelfClickListener readerHolder, ReaderViewBridge statsCallback) {
        this.readerHolder = readerHolder;
        this.statsCallback = statsCallback;
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onContentChanged(String content) {
        // An empty or null result means no id came back, so no state changes and no event is sent.
        if (!TextUtils.isEmpty(content)) {
            LiteReaderActivity.getNovelInfo(this.readerHolder.activity).setNovelId(content);
            LiteReaderActivity.getBookInfo(this.readerHolder.activity).gid = NovelUtils.parseLong(content);
            LiteReaderActivity.refreshBookInfo(this.readerHolder.activity);
            LiteReaderActivity.refreshShelfState(this.readerHolder.activity);
            if (this.statsCallback != null) {
                JSONObject obj = new JSONObject();
                // If book info is absent, the event goes out with an empty object; a JSON error is
                // printed and the event is still sent.
                try {
                    if (LiteReaderActivity.getBookInfo(this.readerHolder.activity) != null) {
                        obj.put("gid", LiteReaderActivity.getBookInfo(this.readerHolder.activity).gid);
                        obj.put("cid", LiteReaderActivity.getBookInfo(this.readerHolder.activity).cid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.statsCallback.onNotify("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", obj);
            }
            // Set only after the stats event, then the shelf state is refreshed again to reflect
            // the added flag.
            LiteReaderActivity.setShelfAdded(this.readerHolder.activity, true);
            LiteReaderActivity.refreshShelfState(this.readerHolder.activity);
            LiteReaderActivity.refreshShelfState(this.readerHolder.activity);
        }
    }
}
