/*
 * Purges new-tip-alert records older than a cutoff. It first deletes rows of the new_tip_alert
 * table whose stamp is below cutoffStamp. It then drops entries of NewTipAlertStore's in-memory
 * timestamp map whose value is below cutoffTime. The map is touched only when the SQL delete
 * removed at least one row, so both cutoffs need to describe the same moment. An SQLException ends
 * the task with false and, in debug builds, a log line.
 */
package app.book.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.Set;

public class NewTipAlertCleanTask extends DbTask {
    public final NewTipAlertStore control;
    public final String cutoffStamp;
    public final long cutoffTime;

    public NewTipAlertCleanTask(NewTipAlertStore control, String cutoffStamp, long cutoffTime) {
        this.control = control;
        this.cutoffStamp = cutoffStamp;
        this.cutoffTime = cutoffTime;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            final int deleted = db.delete("new_tip_alert", "new_tip_alert_stamp<?", new String[]{cutoffStamp});
            if (deleted > 0) {
                // also drop expired entries from the in-memory timestamps
                for (Iterator<String> it = ((Set<String>) NewTipAlertStore.getTipTimestamps(control).keySet()).iterator(); it.hasNext(); ) {
                    String gid = it.next();
                    // The comparison is strict: with cutoffTime 1000, an entry at 999 is dropped
                    // and an entry at 1000 is kept.
                    if ((Long) NewTipAlertStore.getTipTimestamps(control).get(gid) < cutoffTime) {
                        // Removing through the key-set iterator deletes the entry from the map
                        // without breaking the ongoing iteration.
                        it.remove();
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            if (NewTipAlertStore.DEBUG) {
                Log.d("NewTipAlertControl", "delete new tip alert items wrong");
            }
            return false;
        }
    }
}
