/*
 * Database task that saves reading progress on the searchboxdownload rows picked by the caller's
 * where clause and arguments: view progress, view position and current chapter when non-empty,
 * plus chapter progress, current cid, a read time and is_read reset to 0.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;
import app.novel.detail.NovelLog;

public class NovelProgressUpdate extends DbTask {
   public final String viewProgress;
   public final String viewPosition;
   public final String currentChapter;
   public final float chapterProgress;
   public final String currentCid;
   public final long readTime;
   public final String whereClause;
   public final String[] whereArgs;

   public NovelProgressUpdate(SearchBoxDownloadDao dao, String progress, String position, String chapter, float chapterProgressValue, String cid, long time, String where, String[] args) {
      this.viewProgress = progress;
      this.viewPosition = position;
      this.currentChapter = chapter;
      this.chapterProgress = chapterProgressValue;
      this.currentCid = cid;
      this.readTime = time;
      this.whereClause = where;
      this.whereArgs = args;
   }

   @Override
   public boolean execute(SQLiteDatabase database) {
      try {
         ContentValues values = new ContentValues();
         // Null or empty strings are left out of the update, so the existing column values are
         // kept rather than blanked.
         if (!TextUtils.isEmpty(this.viewProgress)) {
            values.put(DownloadColumn.viewprogress.name(), this.viewProgress);
         }

         if (!TextUtils.isEmpty(this.viewPosition)) {
            values.put(DownloadColumn.viewposition.name(), this.viewPosition);
         }

         if (!TextUtils.isEmpty(this.currentChapter)) {
            values.put(DownloadColumn.bookcurrentchapter.name(), this.currentChapter);
         }

         values.put(DownloadColumn.chapterprogress.name(), this.chapterProgress);
         // Unlike the three strings above, currentCid is written unconditionally, so a null cid
         // stores null in the column.
         values.put(DownloadColumn.currentcid.name(), this.currentCid);
         long now = System.currentTimeMillis();
         long bookReadTime;
         // The readTime field itself is never stored; it only picks the offset. For example
         // readTime -5 gives now + 1000 ms, while -1, 0 or any larger value gives now.
         if (this.readTime < -1L) {
            bookReadTime = now + 1000L;
         } else {
            bookReadTime = now;
         }

         values.put(DownloadColumn.bookreadtime.name(), bookReadTime);
         values.put(DownloadColumn.is_read.name(), 0);
         // The count of updated rows is not checked, so matching no rows still returns true.
         database.update("searchboxdownload", values, this.whereClause, this.whereArgs);
      } catch (Exception e) {
         NovelLog.logDebug("NovelSqlOperator");
         return false;
      }

      // Errors are only logged by tag, and the task then reports false.
      return true;
   }
}
