/*
 * Runnable that asks the activity's reader controller to jump to the page stored in a
 * ChapterReloadCallback, and does nothing when the activity has no controller.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.ChapterReloadCallback;

public class PageJumpTask implements Runnable {
    public final ChapterReloadCallback listener;

    public PageJumpTask(ChapterReloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The controller is looked up again for the call, and a null result skips the jump.
        if (LiteReaderActivity.getReaderController(listener.activity) != null) {
            LiteReaderActivity.getReaderController(listener.activity).jumpToPage(listener.page);
        }
    }
}
