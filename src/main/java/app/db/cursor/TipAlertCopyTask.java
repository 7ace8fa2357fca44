/*
 * Copies every row of the new_tip_alert table, read through the legacy DAO, into the same-named
 * table of the given database inside one transaction. Each row keeps its _id, key and stamp. The
 * transaction is marked successful only after all rows are read, and the finally block ends it and
 * closes the cursor.
 */
package app.db.cursor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.db.access.LegacyDbDao;

public class TipAlertCopyTask implements Runnable{

    public final SQLiteDatabase database;

    public TipAlertCopyTask(NovelDbHelper oldHelper, SQLiteDatabase database) {
        this.database = database;
    }


    @Override
    public void run() {
        Cursor c = LegacyDbDao.getInstance().queryTable(
                "new_tip_alert");
        try {
            if (c != null) {
                ContentValues cv = null;
                database.beginTransaction();
                final long currentTimeMillis = System.currentTimeMillis();

                //idx
                int iID = c.getColumnIndex("_id");
                // Indices are resolved once before the loop and reused for every row.
                int iKey = c.getColumnIndex("new_tip_alert_key");
                int iStamp = c.getColumnIndex("new_tip_alert_stamp");

                while (c.moveToNext()) {
                    cv = new ContentValues();
                    // _id is copied explicitly, so migrated rows keep their original primary keys.
                    cv.put("_id", c.getInt(iID));
                    cv.put("new_tip_alert_key", c.getString(iKey));
                    cv.put("new_tip_alert_stamp", c.getLong(iStamp));
                    database.insert("new_tip_alert", null, cv);
                }
                // Committed only if every row was read without an exception; otherwise
                // endTransaction rolls the inserts back.
                database.setTransactionSuccessful();
                final long endTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so callers of run never see a failed copy.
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
