/*
 * Handles a product request for the download list. A BeanProduct result is posted as a
 * BindItemTask through CursorCloser.post, while failure shows a network-error toast. The errorCode
 * given at construction is kept in a public field.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.toast.ToastHelper2;
import app.core.novel.feature.task.base.Callback2;
import ad.response.BeanProduct;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class RetryResultCallback implements Callback2 {
    public final NovelDownloadListActivity activity;
    public final int errorCode;

    public RetryResultCallback(NovelDownloadListActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onSuccess(Object result) {
        BeanProduct product = (BeanProduct) result;
        CursorCloser.post(new BindItemTask(this, product));
    }

    @Override
    public void onFailure() {
        // Unlike success, the toast is shown at once on the calling thread instead of being posted
        // through CursorCloser.
        ToastHelper2.makeText(activity, "网络异常，请稍后再试").show();
    }
}
