package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ad.response.OnlineBookInfo;
import app.download.provider.DownloadColumn;
import app.provider.util.StringUtils2;

/**
 * One transaction for a shelf sync's changes to searchboxdownload: the books to add, the gids to
 * delete and the books to update. Any list may be null.
 */
public class BatchUpdateTask extends DbTask {
    public final SearchBoxDownloadDao dao;
    public final List<OnlineBookInfo> addList;
    public final List<Long> deleteList;
    public final List<OnlineBookInfo> updateList;

    public BatchUpdateTask(SearchBoxDownloadDao dao, List<OnlineBookInfo> addList, List<Long> deleteList,
                           List<OnlineBookInfo> updateList) {
        this.dao = dao;
        this.addList = addList;
        this.deleteList = deleteList;
        this.updateList = updateList;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        if (addList != null) {
            for (OnlineBookInfo book : addList) {
                db.insert("searchboxdownload", null, dao.buildOnlineContentValues(book));
            }
        }
        if (deleteList != null) {
            for (Long gid : deleteList) {
                db.delete("searchboxdownload", DownloadColumn.gid.name() + "=?", new String[]{String.valueOf(gid)});
            }
        }
        if (updateList != null) {
            for (OnlineBookInfo book : updateList) {
                // written as the adds are, with the server's extra JSON (imageUrl), by which the
                // shelf lists a book
                db.update("searchboxdownload", dao.buildOnlineContentValues(book),
                        StringUtils2.appendWhereClause(dao, StringUtils2.appendEnumNameTo(DownloadColumn.gid, new StringBuilder(), "=? ")),
                        new String[]{String.valueOf(book.gid)});
            }
        }
        return true;
    }
}
