/*
 * Database task that sets the bookaccesstime column to the given time and is_read to 0 on the
 * searchboxdownload rows picked by the caller's where clause and arguments.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;

public class BookAccessTimeUpdate extends DbTask {
   public final long bookAccessTime;
   public final String whereClause;
   public final String[] whereArgs;

   public BookAccessTimeUpdate(SearchBoxDownloadDao dao, long accessTime, String where, String[] args) {
      this.bookAccessTime = accessTime;
      this.whereClause = where;
      this.whereArgs = args;
   }

   @Override
   public boolean execute(SQLiteDatabase database) {
      try {
         ContentValues values = new ContentValues();
         values.put(DownloadColumn.bookaccesstime.name(), this.bookAccessTime);
         values.put(DownloadColumn.is_read.name(), 0);
         // Any exception from the update is printed and swallowed, so execute returns true whether
         // or not the write took place.
         database.update("searchboxdownload", values, this.whereClause, this.whereArgs);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }
}
