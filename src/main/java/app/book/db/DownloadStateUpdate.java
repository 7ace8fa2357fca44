/*
 * Database task that forwards its book info and integer state to
 * SearchBoxDownloadDao.updateDownloadInfo; with no try/catch here, an exception from that call
 * propagates out of execute.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import ad.response.OnlineBookInfo;

public class DownloadStateUpdate extends DbTask {
   public final OnlineBookInfo dbHelper;
   public final SearchBoxDownloadDao dao;
   public final int state;

   public DownloadStateUpdate(SearchBoxDownloadDao dao, OnlineBookInfo bookInfo, int state) {
      this.dao = dao;
      this.dbHelper = bookInfo;
      this.state = state;
   }

   @Override
   public boolean execute(SQLiteDatabase database) {
      SearchBoxDownloadDao.updateDownloadInfo(this.dao, database, this.dbHelper, this.state);
      return true;
   }
}
