/*
 * Declares an abstract BroadcastReceiver subclass whose static initializer reads
 * UbcUtils.debugEnabled when the class loads.
 */
package app.novel.reader;

import android.content.BroadcastReceiver;

import app.ad.inner.union.stats.UbcUtils;

public abstract class ReaderBroadcastReceiver extends BroadcastReceiver {
    static {
        boolean debugEnabled = UbcUtils.debugEnabled;
    }
}
