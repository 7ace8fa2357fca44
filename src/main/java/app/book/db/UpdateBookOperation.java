/*
 * Updates the searchboxdownload rows that match a caller-given selection, using the content values
 * of a book model. Columns are built by the DAO, with an extra conversion path for OnlineBookInfo.
 * The caller's book type and download info then override what the conversion produced.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;

public class UpdateBookOperation extends DbTask {
    public final int bookType;
    public final SearchBoxDownloadDao dao1;
    public final AbstractNovelModel newBook;
    /**
     * Despite the names, whereArgs holds the selection string and whereClause holds its arguments,
     * and they are passed to update in that order.
     */
    public final String whereArgs;
    public final String[] whereClause;

    public UpdateBookOperation(SearchBoxDownloadDao cursor1, AbstractNovelModel cursor2, int bookType, String whereClause, String[] whereArgs) {
        this.dao1 = cursor1;
        this.newBook = cursor2;
        this.bookType = bookType;
        this.whereArgs = whereClause;
        this.whereClause = whereArgs;
    }

    @Override
    public boolean execute(SQLiteDatabase obj) {
        try {
            // OnlineBookInfo goes through the DAO's static helper, and any other model goes
            // through the generic toContentValues.
            ContentValues update = this.newBook instanceof OnlineBookInfo ? SearchBoxDownloadDao.callBookToContentValues(this.dao1, (OnlineBookInfo) this.newBook) : this.dao1.toContentValues(this.newBook);
            // -1 means no override, so booktype keeps whatever the conversion put there.
            if (this.bookType != -1) {
                update.put(DownloadColumn.booktype.name(), Integer.valueOf(this.bookType));
            }
            // Only non-empty downloadInfo is written here, so an empty value never overrides the
            // converted one.
            if (!TextUtils.isEmpty(this.newBook.downloadInfo)) {
                update.put(DownloadColumn.bookdownloadinfo.name(), this.newBook.downloadInfo);
            }
            obj.update("searchboxdownload", update, this.whereArgs, this.whereClause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true whether the update changed rows, matched none or threw.
        return true;
    }
}
