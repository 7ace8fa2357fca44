/*
 * Action listener for an error page, tied to one page item and its position. Network-lost and
 * chapter-lost both ask the holder's retry handler to reload that item. Back-to-source goes to the
 * current lite reader activity, retry goes through the reader view's load controller, and
 * book-lost does nothing. The handler is read from the holder at each click, so one set after
 * binding is still used, and while it is null these actions do nothing.
 */
package app.reader.adview;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.litereader.adapter.PageRetryHandler;
import app.reader.menu.ReaderHelper;
import app.reader.menu2.ErrorPageView;
import app.reader.model.PageData;

public class ErrorStateCallbackImpl implements ErrorPageView.ErrorActionListener {
    public final ErrorStateViewHolder parent;
    public final PageData item;
    public final int position;

    public ErrorStateCallbackImpl(ErrorStateViewHolder holder, PageData item, int position) {
        this.parent = holder;
        this.item = item;
        this.position = position;
    }


    @Override
    public void onNetworkLost() {
        if (ErrorStateViewHolder.getStateHandler(parent) != null) {
            ErrorStateViewHolder.getStateHandler(parent).retryLoad(item, position);
        }
    }

    @Override
    public void onChapterLost() {
        if (ErrorStateViewHolder.getStateHandler(parent) != null) {
            ErrorStateViewHolder.getStateHandler(parent).retryLoad(item, position);
        }
    }

    @Override
    public void onBookLost() {
    }

    @Override
    public void onBackToSource() {
        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
        if (activity != null) {
            activity.backToSource();
        }
    }

    @Override
    public void onRetry() {
        if (ErrorStateViewHolder.getStateHandler(parent) != null) {
            PageRetryHandler stateHandler = ErrorStateViewHolder.getStateHandler(parent);
            if (LiteReaderView.getLoadController(stateHandler.readerView) != null) {
                LiteReaderView.getLoadController(stateHandler.readerView).retry();
            }
        }
    }
}
