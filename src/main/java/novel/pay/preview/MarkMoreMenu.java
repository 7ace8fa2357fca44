package novel.pay.preview;

import ad.response.BeanProduct;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Puts the fetched bean offers into the pay preview's purchase panel and fills the panel for the
 * beans the request was made for.
 */
public class MarkMoreMenu implements Runnable {
    public final PayPreviewListener listener;
    public final BeanProduct product;

    public MarkMoreMenu(PayPreviewListener listener, BeanProduct product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public void run() {
        // The offers end the loading, as a failed request does (PayPreviewListener.onFailure).
        if (PayPreviewManager.getLoadingView(listener.manager) != null) {
            PayPreviewManager.getLoadingView(listener.manager).hide();
        }
        MultiChapterPayView payView = PayPreviewManager.getPurchaseDialog(listener.manager);
        if (product != null && payView != null) {
            payView.payData = product;
            payView.bindPreview(listener.position);
        }
    }
}
