package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$3;

public class PageJumpTask implements Runnable {
    public final LiteReaderActivity$3 listener;

    public PageJumpTask(LiteReaderActivity$3 listener) {
        this.listener = listener;
    }

    /**
     * Jumps to the listener's page through the activity's controller when the task runs; it does
     * nothing if the controller is null.
     */
    @Override
    public void run() {
        if (LiteReaderActivity.getReaderController(listener.this$0) != null) {
            LiteReaderActivity.getReaderController(listener.this$0).jumpToPage(listener.val$page);
        }
    }
}
