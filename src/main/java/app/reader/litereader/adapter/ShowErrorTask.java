/*
 * Runnable that shows the reader view's error page for a given error type, and creates that page
 * on first use. It returns early once the adapter has created holders, and wires retry and reload
 * actions to the view.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.menu2.ErrorPageView;

public class ShowErrorTask implements Runnable {
    public final LiteReaderView view;
    public final int errorType;

    public ShowErrorTask(LiteReaderView view, int errorType) {
        this.view = view;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        // Once the adapter has created holders, the error page is not shown.
        if (LiteReaderView.getAdapter(view) != null && LiteReaderView.getAdapter(view).holderCreated) {
            return;
        }
        // The page is created once and added to the view, with night mode read only at creation
        // time.
        if (LiteReaderView.getErrorPageView(view) == null) {
            boolean isNight = LiteReaderView.isNightMode(view);
            LiteReaderView.setErrorPageView(view, new ErrorPageView(view.getContext(), isNight));
            view.addView(LiteReaderView.getErrorPageView(view));
        }
        // Every run makes the page visible, sets the error state and replaces the action listener.
        LiteReaderView.getErrorPageView(view).setVisibility(View.VISIBLE);
        LiteReaderView.getErrorPageView(view).setErrorState(errorType);
        // Retry goes to the presenter when one exists; book-lost and network-lost both reload the
        // chapter; back-to-source and chapter-lost do nothing.
        LiteReaderView.getErrorPageView(view).setActionListener(new ErrorPageView.ErrorActionListener() {
            @Override
            public void onRetry() {
                if (LiteReaderView.getPresenter(view) != null) {
                    LiteReaderView.getPresenter(view).retry();
                }
            }

            @Override
            public void onBackToSource() {
            }

            @Override
            public void onBookLost() {
                LiteReaderView.reloadChapter(view);
            }

            @Override
            public void onNetworkLost() {
                LiteReaderView.reloadChapter(view);
            }

            @Override
            public void onChapterLost() {
            }
        });
    }
}
