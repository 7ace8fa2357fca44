/*
 * Updates reading progress on the searchboxdownload rows that match the given where clause and
 * arguments. Only non-empty progress, position and chapter strings are written. Each call also
 * sets the read time to the current milliseconds and is_read to 0. Errors are logged only in debug
 * builds, and execute returns true either way.
 */
package app.book.db;

import app.book.db.DbTask;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.download.provider.DownloadColumn;
import app.ad.inner.union.stats.UbcUtils;

public class UpdateOnlineTracedProgress extends DbTask {
    public final String progressValue;
    public final String positionValue;
    public final String chapterValue;
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateOnlineTracedProgress(SearchBoxDownloadDao db, String progressValue, String positionValue, String chapterValue, String whereClause, String[] whereArgs) {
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
            // TextUtils.isEmpty treats null and the empty string alike, so either one leaves that
            // column unchanged. For example, progress "40", position "" and chapter null write
            // viewprogress plus the two fixed columns.
            if (!TextUtils.isEmpty(this.progressValue)) {
                values.put(DownloadColumn.viewprogress.name(), this.progressValue);
            }
            if (!TextUtils.isEmpty(this.positionValue)) {
                values.put(DownloadColumn.viewposition.name(), this.positionValue);
            }
            if (!TextUtils.isEmpty(this.chapterValue)) {
                values.put(DownloadColumn.bookcurrentchapter.name(), this.chapterValue);
            }
            values.put(DownloadColumn.bookreadtime.name(), Long.valueOf(System.currentTimeMillis()));
            values.put(DownloadColumn.is_read.name(), 0);
            db.update("searchboxdownload", values, this.whereClause, this.whereArgs);
        } catch (Exception exc) {
            if (UbcUtils.DEBUG) {
                Log.d("NovelSqlOperator", "updateOnlineTracedProgress exception");
                exc.printStackTrace();
            }
        }
        return true;
    }
}
