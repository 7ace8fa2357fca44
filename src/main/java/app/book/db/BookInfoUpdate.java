/*
 * Database task that hands its OnlineBookInfo to the DAO's updateBook on the database it is run
 * with; an Exception is printed and execute still returns true.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import ad.response.OnlineBookInfo;

public class BookInfoUpdate extends DbTask {
   public final SearchBoxDownloadDao dao;
   public final OnlineBookInfo dbHelper;

   public BookInfoUpdate(SearchBoxDownloadDao dao, OnlineBookInfo bookInfo) {
      this.dao = dao;
      this.dbHelper = bookInfo;
   }

   @Override
   public boolean execute(SQLiteDatabase database) {
      try {
         this.dao.updateBook(database, this.dbHelper);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }
}
