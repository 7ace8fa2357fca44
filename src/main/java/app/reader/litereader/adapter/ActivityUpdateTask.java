/*
 * Runnable that, when run, asks LiteReaderActivity to refresh the views of the activity it was
 * built with.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityUpdateTask implements Runnable {
    public final LiteReaderActivity activity;

    public ActivityUpdateTask(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiteReaderActivity.updateViews(activity);
    }
}
