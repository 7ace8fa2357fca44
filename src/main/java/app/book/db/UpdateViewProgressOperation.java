/*
 * Records reading progress for the searchboxdownload rows that match a caller-given selection.
 * Text fields are written only when non-empty. Read time, the read flag, chapter progress and
 * current cid are always written. The method returns true even when the update throws.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.novel.detail.NovelLog;
import app.download.provider.DownloadColumn;

public class UpdateViewProgressOperation extends DbTask {
    public final float chapterProgress;
    public final String currentChapter;
    public final String currentCid;
    public final String progress;
    public final String viewPosition;
    public final String whereArgs;
    public final String[] whereClause;

    /**
     * The parameters are assigned in order: the three strings become progress, viewPosition and
     * currentChapter. The float becomes chapterProgress. The next string becomes currentCid, then
     * the selection string and the selection arguments follow.
     */
    public UpdateViewProgressOperation(SearchBoxDownloadDao cursor1, String cursor2, String cursor3, String cursor4, float progress, String viewPosition, String currentChapter, String[] currentCid) {
        super();
        this.progress = cursor2;
        this.viewPosition = cursor3;
        this.currentChapter = cursor4;
        this.chapterProgress = progress;
        this.currentCid = viewPosition;
        this.whereArgs = currentChapter;
        this.whereClause = currentCid;
    }

    @Override
    public boolean execute(SQLiteDatabase obj) {
        try {
            ContentValues contentValues = new ContentValues();
            // An empty or null text value leaves its column unchanged, so callers can update some
            // fields and keep the others.
            if (!TextUtils.isEmpty(this.progress)) {
                contentValues.put(DownloadColumn.viewprogress.name(), this.progress);
            }
            if (!TextUtils.isEmpty(this.viewPosition)) {
                contentValues.put(DownloadColumn.viewposition.name(), this.viewPosition);
            }
            if (!TextUtils.isEmpty(this.currentChapter)) {
                contentValues.put(DownloadColumn.bookcurrentchapter.name(), this.currentChapter);
            }
            // The read time is set to now on every call, even when no text field changed.
            contentValues.put(DownloadColumn.bookreadtime.name(), Long.valueOf(System.currentTimeMillis()));
            // is_read is reset to 0 on every progress update.
            contentValues.put(DownloadColumn.is_read.name(), 0);
            contentValues.put(DownloadColumn.chapterprogress.name(), Float.valueOf(this.chapterProgress));
            // currentCid is put without an emptiness check, so a null value clears the column.
            contentValues.put(DownloadColumn.currentcid.name(), this.currentCid);
            obj.update("searchboxdownload", contentValues, this.whereArgs, this.whereClause);
        } catch (Exception e) {
            // On failure only the tag is logged, with no exception details, and the method still
            // returns true.
            NovelLog.logDebug("NovelSqlOperator");
        }
        return true;
    }
}
