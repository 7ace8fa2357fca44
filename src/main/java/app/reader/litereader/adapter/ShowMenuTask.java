/*
 * Runnable that passes the activity's current menu data to the shared ReaderLifecycleDispatcher
 * for menu dispatch.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.lite.lifecycle.ReaderLifecycleDispatcher;

public class ShowMenuTask implements Runnable {
    public final LiteReaderActivity activity;

    public ShowMenuTask(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReaderLifecycleDispatcher.getInstance().dispatchMenu(activity.getMenuData());
    }
}
