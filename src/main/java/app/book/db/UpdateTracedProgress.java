/*
 * Writes reading progress to the searchboxdownload rows selected by the stored where clause, the
 * same way as UpdateOnlineTracedProgress, but prints every exception's stack trace
 * unconditionally. execute returns true even when the update throws.
 */
package app.book.db;

import app.book.db.DbTask;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;

public class UpdateTracedProgress extends DbTask {
    public final String progressValue;
    public final String positionValue;
    public final String chapterValue;
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateTracedProgress(SearchBoxDownloadDao db, String progressValue, String positionValue, String chapterValue, String whereClause, String[] whereArgs) {
        this.progressValue = progressValue;
        this.positionValue = positionValue;
        this.chapterValue = chapterValue;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(this.progressValue)) {
                values.put(DownloadColumn.viewprogress.name(), this.progressValue);
            }
            if (!TextUtils.isEmpty(this.positionValue)) {
                values.put(DownloadColumn.viewposition.name(), this.positionValue);
            }
            if (!TextUtils.isEmpty(this.chapterValue)) {
                values.put(DownloadColumn.bookcurrentchapter.name(), this.chapterValue);
            }
            // These two columns are set on every update. Even a call with all three values empty
            // still stamps the read time and resets is_read to 0.
            values.put(DownloadColumn.bookreadtime.name(), Long.valueOf(System.currentTimeMillis()));
            values.put(DownloadColumn.is_read.name(), 0);
            // With a null where clause, SQLiteDatabase.update changes every row of the table.
            db.update("searchboxdownload", values, this.whereClause, this.whereArgs);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return true;
    }
}
