/*
 * Runnable that hands a stored start and end page index to the activity's reader view, and does
 * nothing when the activity has no reader view.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityPageUpdateTask implements Runnable {
    public final LiteReaderActivity activity;
    public final int startIndex;
    public final int endIndex;

    public ActivityPageUpdateTask(LiteReaderActivity activity, int startIndex, int endIndex) {
        this.activity = activity;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        // The range is applied only when a reader view is present at run time.
        if (LiteReaderActivity.getReaderView(activity) != null) {
            LiteReaderActivity.getReaderView(activity).updatePageRange(startIndex, endIndex);
        }
    }
}
