/*
 * Handles the add-to-shelf button on the pirated-site dialog. It adds the held BookInfo to the
 * shelf through the activity, then reports an "addedtoshelf_yes" click under "novel_encode" and
 * "reader_close_popup" with the book id.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.BookInfo;

public class AddToShelfClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookInfo;

    public AddToShelfClickListener(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.bookInfo = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NovelPiratedDialogActivity.addBookToShelf(this.activity, this.bookInfo);
        // The report reads bookInfo.bookId, so bookInfo must be non-null here.
        CursorCloser.report("novel_encode", "click", "reader_close_popup", "addedtoshelf_yes", null, this.bookInfo.bookId, null);
    }
}
