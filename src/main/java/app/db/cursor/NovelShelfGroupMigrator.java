/*
 * Copies every row of the novelshelfgroup table, read through the legacy DAO, into the same-named
 * table of the given database within one transaction. Columns are read by name and each row is
 * written with its own insert. The transaction is marked successful only after the loop ends, so
 * an exception part way through leaves no copied rows committed.
 */
package app.db.cursor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.db.access.LegacyDbDao;

public class NovelShelfGroupMigrator implements Runnable {

    public final SQLiteDatabase database;

    public NovelShelfGroupMigrator(NovelDbHelper oldHelper, SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        Cursor c = LegacyDbDao.getInstance().queryTable(
            "novelshelfgroup");
        try {
            if (c != null) {
                ContentValues cv = null;
                database.beginTransaction();
                final long currentTimeMillis = System.currentTimeMillis();

                //idx
                int iID = c.getColumnIndex("group_id");
                // Column indices are looked up once before the loop, so each row reuses them
                // instead of searching the column names again.
                int iUid = c.getColumnIndex("uid");
                int iBids = c.getColumnIndex("gid_list");
                int iName = c.getColumnIndex("group_name");
                int iDesc = c.getColumnIndex("group_desc");
                int iCTime = c.getColumnIndex("create_time");
                int iETime = c.getColumnIndex("edit_time");

                while (c.moveToNext()) {
                    cv = new ContentValues();
                    cv.put("group_id", c.getString(iID));
                    cv.put("uid", c.getString(iUid));
                    cv.put("gid_list", c.getString(iBids));
                    cv.put("group_name", c.getString(iName));
                    cv.put("group_desc", c.getString(iDesc));
                    // The two timestamps are copied as longs, while the ids, group list, name and
                    // description stay strings.
                    cv.put("create_time", c.getLong(iCTime));
                    cv.put("edit_time", c.getLong(iETime));
                    // insert reports a failed row by returning -1 rather than throwing, so the
                    // loop carries on with the next row.
                    database.insert("novelshelfgroup", null, cv);
                }
                // Reached only after all rows are read; an exception before this makes
                // endTransaction roll back every insert.
                database.setTransactionSuccessful();
                final long endTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so whoever runs this task sees no
            // failure.
            e.printStackTrace();
        } finally {
            // Ends the transaction even when no cursor was returned.
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CursorCloser.closeSafely(c);
        }
    }
}
