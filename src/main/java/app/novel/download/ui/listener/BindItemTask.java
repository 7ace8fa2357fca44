package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.pay.preview.MultiChapterPayView;
import ad.response.BeanProduct;

public class BindItemTask implements Runnable {

    public final RetryResultCallback callback;
    public final BeanProduct product;

    public BindItemTask(RetryResultCallback retryResultCallback, BeanProduct beanProduct) {
        this.callback = retryResultCallback;
        this.product = beanProduct;
    }

    /**
     * Skipped when either the product or the pay view is null. The product is assigned before
     * bindPreview, so binding uses the new product together with the callback's error code.
     */
    public void run() {
        if (this.product != null && NovelDownloadListActivity.getPayView(this.callback.activity) != null) {
            MultiChapterPayView payView = NovelDownloadListActivity.getPayView(this.callback.activity);
            BeanProduct beanProduct = this.product;
            int errorCode = this.callback.errorCode;
            payView.payData = beanProduct;
            payView.bindPreview(errorCode);
        }
    }
}
