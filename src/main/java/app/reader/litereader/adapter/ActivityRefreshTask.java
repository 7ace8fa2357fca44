package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$3;

/**
 * Refreshes the listener's page through the activity's controller when the task runs; it does
 * nothing if the controller is null.
 */
public class ActivityRefreshTask implements Runnable {
    public final LiteReaderActivity$3 listener;

    public ActivityRefreshTask(LiteReaderActivity$3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (LiteReaderActivity.getReaderController(listener.this$0) != null) {
            LiteReaderActivity.getReaderController(listener.this$0).refreshPage(listener.val$page);
        }
    }
}
