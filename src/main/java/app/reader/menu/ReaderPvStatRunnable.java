/*
 * Runnable that builds a page-view status string for its type and passes it to the danmu function
 * as readerpv. Empty or null strings are skipped.
 */
package app.reader.menu;

import android.text.TextUtils;

public final class ReaderPvStatRunnable implements Runnable {

    public final int type;

    public ReaderPvStatRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        String pvStatus = ReaderHelper.buildPvStat(type);
        if (TextUtils.isEmpty(pvStatus)) {
            return;
        }
        ReaderHelper.callDanmuFunc("readerpv", pvStatus);
    }
}
