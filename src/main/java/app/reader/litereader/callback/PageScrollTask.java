/*
 * Runnable that scrolls a LiteReaderView's list to a page index and then tells the view it has
 * scrolled. When the reader activity has a non-empty local book path, a negative index is turned
 * into 0, so the first item is shown.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import android.text.TextUtils;

import app.reader.tail.ReaderLog;
import app.reader.menu.ReaderHelper;

public class PageScrollTask implements Runnable {
    public final LiteReaderView readerView;
    public final int position;

    public PageScrollTask(LiteReaderView readerView, int position) {
        this.readerView = readerView;
        this.position = position;
    }

    @Override
    public void run() {
        // Without the recycler view or the adapter nothing is scrolled and notifyScrolled is not
        // called.
        if (LiteReaderView.getRecyclerView(readerView) == null || LiteReaderView.getAdapter(readerView) == null) {
            return;
        }
        int position = this.position;

        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
        if (activity != null && !TextUtils.isEmpty(activity.getBookInfo().localPath) && position < 0) {
            position = 0;
        }
        // Out-of-range positions are only logged
        if (position < 0 || position >= LiteReaderView.getAdapter(readerView).getItemCount()) {
            ReaderLog.debugWithTag("LiteReaderView","positionToPage return:" + position + "-" + LiteReaderView.getAdapter(readerView).getItemCount());
            return;
        }

        if (LiteReaderView.getPageTurnState(readerView) != null) {
            LiteReaderView.getPageTurnState(readerView).pending = true;
        }
        // The offset is the negated header height: with a 48 px header the item's top lands 48 px
        // above the list's top edge.
        LiteReaderView.getLayoutManager(readerView).scrollToPositionWithOffset(position, -LiteReaderView.getHeaderHeight(readerView));

        readerView.notifyScrolled();
    }
}
