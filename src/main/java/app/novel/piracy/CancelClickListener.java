/*
 * Handles the declining button by asking the activity to skip adding the held book to the shelf,
 * then reporting a click tagged "novel_encode" and "addedtoshelf_no" with the book's id.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.BookInfo;

/**
 * Click listener for declining to add the book to the shelf.
 *
 */
public class CancelClickListener implements View.OnClickListener{
    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookInfo;

    public CancelClickListener(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(View v) {
        NovelPiratedDialogActivity.skipAddToShelf(activity, bookInfo);
        // bookInfo must be non-null here, since its bookId is read for the report.
        CursorCloser.reportEvent("novel_encode", "click",
                "reader_close_popup", "addedtoshelf_no", null,
                bookInfo.bookId, null);
    }
}
