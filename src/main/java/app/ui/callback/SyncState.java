/*
 * Holds shared static sync status, time and record, with status and time starting at -1.
 */
package app.ui.callback;

import app.data.model.EmptyBase;

public abstract class SyncState {
    public static int syncStatus = -1;
    public static long syncTime = -1L;
    public static EmptyBase syncRecord;
}
