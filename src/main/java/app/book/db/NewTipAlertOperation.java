/*
 * Records a tip-alert key with the current time in the new_tip_alert table. It checks the store
 * for the key first, then inserts a new row or updates the timestamp of the existing one. After
 * each successful call it writes the same timestamp into the store's in-memory map, when that map
 * exists, so the map and the table agree. The boolean result reflects whether a row was written.
 */
package app.book.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class NewTipAlertOperation extends DbTask {

    public final NewTipAlertStore store;
    public final String key;

    public NewTipAlertOperation(NewTipAlertStore cursor1, String key) {
        this.store = cursor1;
        this.key = key;
    }

    // Inserts the key with the current time, or refreshes its timestamp if it is already stored.
    @Override
    public boolean execute(SQLiteDatabase obj) {
        try {
            // hasTipKey decides between insert and update. The check and the write are separate
            // calls, so the outcome depends on the store's state at that moment.
            if (!this.store.hasTipKey(this.key)) {
                ContentValues contentValues = new ContentValues();
                // One time value is used for both the row and the in-memory map, so the two hold
                // the same stamp.
                long currentTimeMillis = System.currentTimeMillis();
                contentValues.put("new_tip_alert_stamp", Long.valueOf(currentTimeMillis));
                contentValues.put("new_tip_alert_key", this.key);
                long insert = obj.insert("new_tip_alert", null, contentValues);
                // The map is written only when getTipTimestamps returns non-null. A null map
                // leaves the database as the only record.
                if (NewTipAlertStore.getTipTimestamps(this.store) != null) {
                    NewTipAlertStore.getTipTimestamps(this.store).put(this.key, Long.valueOf(currentTimeMillis));
                }
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
                // success.
                return insert > 0;
            }
            ContentValues contentValues2 = new ContentValues();
            long currentTimeMillis2 = System.currentTimeMillis();
            contentValues2.put("new_tip_alert_stamp", Long.valueOf(currentTimeMillis2));
            // The update matches rows by key through a bound argument, and its return value is the
            // number of rows changed.
            int update = obj.update("new_tip_alert", contentValues2, "new_tip_alert_key =? ", new String[]{this.key});
            if (NewTipAlertStore.getTipTimestamps(this.store) != null) {
                NewTipAlertStore.getTipTimestamps(this.store).put(this.key, Long.valueOf(currentTimeMillis2));
            }
            // Zero matched rows, for example when the key was removed after the check, yields
            // false, though the map has already been updated.
            return update > 0;
        } catch (Exception e) {
            e.printStackTrace();
            // The error is printed in all cases but logged with the key only when DEBUG is set.
            if (NewTipAlertStore.DEBUG) {
                Log.e("NewTipAlertControl", "insert new tip alert item fail: key = " + this.key);
            }
            return false;
        }
    }
}
