/*
 * Text callback for the reader activity. A title change adds the current book to the shelf through
 * the bridge, with a NovelIdListener wrapping this callback. Non-empty content is taken as the
 * novel id: it is written to both the novel info and the book info, and then the book info and
 * shelf state are refreshed.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.ReaderViewBridge;
import app.reader.callback.TextCallback;

public class NovelIdCallback implements TextCallback {
    public final LiteReaderActivity activity;
    public final ReaderViewBridge listener;

    public NovelIdCallback(
            LiteReaderActivity activity, ReaderViewBridge listener
    ) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onTitleChanged(String title) {
        listener.addToShelf(LiteReaderActivity.getBookInfo(activity),
                new NovelIdListener(this));
    }

    @Override
    public void onContentChanged(String value) {
        // TextUtils.isEmpty also covers null, so a missing value changes nothing.
        if (!TextUtils.isEmpty(value)) {
            LiteReaderActivity.getNovelInfo(activity).setNovelId(value);
            LiteReaderActivity.getBookInfo(activity).novelId = value;
            LiteReaderActivity.refreshBookInfo(activity);
            LiteReaderActivity.refreshShelfState(activity);
        }
    }
}
