/*
 * Builds a page event from the given index and extra string on the reader view, then sends that
 * event through the same view, when run.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ChapterLoadTask implements Runnable {
    public final int index;
    public final String extra;
    public final LiteReaderView view;

    public ChapterLoadTask(LiteReaderView litereaderview, int i, String s) {
        view = litereaderview;
        index = i;
        extra = s;
    }

    @Override
    public void run() {
        LiteReaderView.sendPageEvent(view, LiteReaderView.buildPageEvent(view, index, extra));
    }
}
