package app.novel.detail.js;

import android.content.DialogInterface;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;

/** The yes of the add-to-shelf question after a purchase: the bought book goes on the shelf. */
public class AddShelfConfirmListener implements DialogInterface.OnClickListener {
    public final NovelJsInterface jsInterface;
    public final OnlineBookInfo bookInfo;

    public AddShelfConfirmListener(NovelJsInterface jsInterface, OnlineBookInfo bookInfo) {
        this.jsInterface = jsInterface;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (bookInfo != null) {
            bookInfo.status = 2;
            SearchBoxDownloadDao.getInstance().saveBook(bookInfo, true, false);
        }
        dialog.dismiss();
    }
}
