/*
 * Scroll listener for the reader's chapter list that turns vertical scrolling into chapter loads.
 * Moves of at least MIN_ROLL_DELTA pixels call onLoadUp when scrolling up at the top, and call
 * onLoadMore when scrolling down near the end. Every such move also notifies the reader view.
 */
package app.reader.litereader.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.browser.kernel.ReaderUtils;

public class ChapterScrollListener extends EndlessScrollListener {
    public final LiteReaderView readerView;

    public ChapterScrollListener(
            LiteReaderView view, boolean isSinglePage
    ) {
        super(isSinglePage);
        readerView = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null) {
                // Steps under 8 pixels are ignored, both for loading and for the scroll
                // notification at the end.
                if (Math.abs(dy) >= MIN_ROLL_DELTA) {
                    if (dy < 0 && ReaderUtils.isAtTop(recyclerView)) {
                        onLoadUp();
                    } else {
                        int totalItemCount = recyclerView.getAdapter().getItemCount();
                        int lastVisibleItemPosition =
                                ReaderUtils.getLastVisiblePosition(recyclerView.getLayoutManager());
                        /* 接近底部触发 */
                        if (mIsSinglePage) {
                            // In single-page mode it loads when the last visible position is
                            // within one of the final item: with 10 items, positions 8 and 9
                            // trigger.
                            int MIN_OFFSET = 1;
                            if (dy > 0 && totalItemCount > 0
                                    && lastVisibleItemPosition + MIN_OFFSET
                                    >= totalItemCount - 1) {
                                onLoadMore();
                            }
                        } else {
                            // Otherwise it triggers three items earlier: with 10 items, last
                            // visible positions from 6 upward load more.
                            int MIN_OFFSET = 3;
                            if (dy > 0 && totalItemCount > 0
                                    && lastVisibleItemPosition + MIN_OFFSET
                                    >= totalItemCount - 1) {
                                onLoadMore();
                            }
                        }
                    }
                }
            }
        }

        // This runs even when recyclerView, its adapter or its layout manager is null.
        if (Math.abs(dy) >= MIN_ROLL_DELTA) {
            readerView.notifyScrolled();
        }
    }
}
