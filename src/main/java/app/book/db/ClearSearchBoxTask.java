/*
 * Deletes searchboxdownload rows of book type 4 or 5 that are owned by the current user or by the
 * anonymous owner.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.download.provider.DownloadColumn;

public class ClearSearchBoxTask extends DbTask {
    public ClearSearchBoxTask(SearchBoxDownloadDao dao) {
        super();
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            // An anonymous cuid is replaced by the uid from NovelPrefs before it is bound to the ?
            // placeholder.
            String uid = NovelUtils.getCuid();
            if (TextUtils.equals(uid, "anonymous"))
                uid = NovelPrefs.getUid();

            String where = " (" + DownloadColumn.uid.name() + " = ? OR "
                    + DownloadColumn.uid.name() + " = '" + "anonymous" + "') AND ("
                    + DownloadColumn.booktype.name() + " = " + 4 + " OR "
                    + DownloadColumn.booktype.name() + " = " + 5 + ")";
            // Errors are only printed and true is still returned, so the transaction commits even
            // after a failed delete.
            db.delete("searchboxdownload", where, new String[]{uid});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
