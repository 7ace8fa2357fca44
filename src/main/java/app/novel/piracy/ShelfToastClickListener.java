/*
 * Handles a dialog button by adding the book to the shelf through the activity, then reports a
 * click event tagged novel_hijack, reader_close_popup and addedtoshelf_no with the book's gid.
 */
package app.novel.piracy;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.BookInfo;

public class ShelfToastClickListener implements DialogInterface.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookInfo;

    public ShelfToastClickListener(NovelPiratedDialogActivity novelPiratedDialogActivity, BookInfo bookInfo) {
        this.activity = novelPiratedDialogActivity;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is ignored, so every button wired to this listener behaves the same. The report
        // runs only if addBookToShelf returns without throwing.
        NovelPiratedDialogActivity.addBookToShelf(this.activity, this.bookInfo);
        CursorCloser.reportClick("novel_hijack", "click", "reader_close_popup", "addedtoshelf_no", null, String.valueOf(this.bookInfo.gid), null);
    }
}
