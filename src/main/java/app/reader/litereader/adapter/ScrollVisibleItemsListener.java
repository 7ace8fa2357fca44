/*
 * On every scroll event, reports each item in the visible range of the reader list to the view.
 */
package app.reader.litereader.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.kernel.ReaderUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ScrollVisibleItemsListener extends RecyclerView.OnScrollListener {
    public final LiteReaderView view;

    public ScrollVisibleItemsListener(LiteReaderView view2) {
        this.view = view2;
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int start = ReaderUtils.getFirstVisiblePosition(layoutManager);
        int end = ReaderUtils.getLastVisiblePosition(layoutManager);
        // A negative start or end is treated as no visible range, so nothing is reported.
        if (start >= 0 && end >= 0) {
            // Both ends are inclusive: first 3 and last 5 report items 3, 4 and 5, and items still
            // on screen are reported again on each scroll.
            for (int index = start; index <= end; index++) {
                LiteReaderView.onItemVisible(this.view, LiteReaderView.getAdapter(this.view).getItemAt(index));
            }
        }
    }
}
