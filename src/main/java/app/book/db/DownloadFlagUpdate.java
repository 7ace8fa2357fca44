/*
 * Database task that passes the DAO, the database, its book info and its boolean flag to
 * SearchBoxDownloadDao.insertBook; an Exception from that call is printed and swallowed, so
 * execute still returns true.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import ad.response.OnlineBookInfo;

public class DownloadFlagUpdate extends DbTask {
   public final boolean flag;
   public final OnlineBookInfo dbHelper;
   public final SearchBoxDownloadDao dao;

   public DownloadFlagUpdate(SearchBoxDownloadDao dao, OnlineBookInfo bookInfo, boolean flag) {
      this.dao = dao;
      this.dbHelper = bookInfo;
      this.flag = flag;
   }

   @Override
   public boolean execute(SQLiteDatabase database) {
      try {
         SearchBoxDownloadDao.insertBook(this.dao, database, this.dbHelper, this.flag);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }
}
