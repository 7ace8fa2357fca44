package app.book.db;

import android.database.sqlite.SQLiteDatabase;

public class SingleDeleteTask extends DbTask {
    public final SearchBoxDownloadDao helper;
    public final long groupId;
    public final boolean silent;

    public SingleDeleteTask(SearchBoxDownloadDao helper, long groupId, boolean silent) {
        super();
        this.helper = helper;
        this.groupId = groupId;
        this.silent = silent;
    }

    /**
     * Any exception from deleteBook becomes false, so the enclosing transaction rolls back
     * instead of committing a partial delete.
     */
    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            SearchBoxDownloadDao.deleteBook(helper, db, groupId, silent);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
