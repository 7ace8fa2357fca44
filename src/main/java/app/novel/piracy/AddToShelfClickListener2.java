/*
 * Handles the dialog's confirming button by asking the activity to add the held book to the shelf,
 * then reporting a click tagged "novel_hijack" and "addedtoshelf_yes" with the book's id.
 */
package app.novel.piracy;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.BookInfo;

/**
 * Dialog button listener that adds the book to the shelf.
 *
 */
public class AddToShelfClickListener2 implements DialogInterface.OnClickListener{
    public final NovelPiratedDialogActivity activity;
    /**
     * Must be non-null, since onClick reads its bookId for the report.
     */
    public final BookInfo bookInfo;

    public AddToShelfClickListener2(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelPiratedDialogActivity.addBookToShelf(activity, bookInfo);
        CursorCloser.reportEvent("novel_hijack", "click",
                "reader_close_popup", "addedtoshelf_yes", null,
                bookInfo.bookId, null);
    }
}
