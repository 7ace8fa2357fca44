/*
 * Turns the outcome of a chapter purchase request into calls on the presenter's PayCallback. A
 * null result counts as success. A non-null TextHolder carries a numeric error code, which is
 * parsed and passed to onError; after that, any valid download task for the order's gid is
 * dropped.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.response.BuyOrderData;
import ad.response.TextHolder;
import app.novel.download.NovelDownloadManager;
import app.core.novel.feature.task.base.Callback2;

public class ChapterBuyResultCallback implements Callback2 {
    public final PayPreviewManager2 presenter;
    public final BuyOrderData order;

    public ChapterBuyResultCallback(PayPreviewManager2 payPreviewPresenter, BuyOrderData buyOrderData) {
        this.presenter = payPreviewPresenter;
        this.order = buyOrderData;
    }

    @Override
    public void onSuccess(Object data) {
        TextHolder errorHolder = (TextHolder) data;
        if (errorHolder == null) {
            if (this.presenter.callback != null) {
                this.presenter.callback.onSuccess();
                return;
            }
            return;
        }
        try {
            if (this.presenter.callback != null) {
                // For example, text "1003" reports onError(1003), while text that cannot be parsed
                // is only logged and the task removal below still runs.
                this.presenter.callback.onError(Integer.valueOf(errorHolder.text).intValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // This runs even when the presenter has no callback, and an empty gid skips the lookup.
        if (!TextUtils.isEmpty(this.order.gid) && NovelDownloadManager.getValidTask(this.order.gid) != null) {
            NovelDownloadManager.removeTask(this.order.gid);
        }
    }

    @Override
    public void onFailure() {
        if (this.presenter.callback != null) {
            this.presenter.callback.onSuccess();
        }
    }
}
