/*
 * Runnable that saves a record for the given book and flags through BlurUtil, then calls
 * CursorCloser.closeWith with a new AbstractStatusHandler.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.AbstractStatusHandler;
import app.animation.json.BlurUtil;
import app.reader.BookInfo;

public class DownloadStoryTask implements Runnable {
    public final BookInfo book;
    public final int flags;

    /**
     * The receiver argument is not stored; only the book and the flags are kept.
     */
    public DownloadStoryTask(NovelCoreDownloadStoryReceiver novelCoreDownloadStoryReceiver, BookInfo bookInfo, int i) {
        this.book = bookInfo;
        this.flags = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        BlurUtil.saveBookRecord(this.book, this.flags);
        CursorCloser.closeWith(new AbstractStatusHandler());
    }
}
