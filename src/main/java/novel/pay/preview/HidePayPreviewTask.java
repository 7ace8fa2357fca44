/*
 * Runnable that hides the manager's loading view. When a product was loaded and a purchase dialog
 * exists, it stores the product in the dialog and rebinds its preview at the listener's position.
 */
package novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.response.BeanProduct;

public class HidePayPreviewTask implements Runnable {
    public final PayPreviewListener listener;
    public final BeanProduct product;

    public HidePayPreviewTask(PayPreviewListener listener, BeanProduct product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public void run() {
        // The loading view is hidden even when product is null, so a failed load also clears the
        // loading state.
        PayPreviewManager.getLoadingView(listener.manager).setVisibility(View.GONE);

        if (product != null) {
            if (PayPreviewManager.getPurchaseDialog(listener.manager) != null) {
                MultiChapterPayView payDialog = PayPreviewManager.getPurchaseDialog(listener.manager);
                payDialog.payData = product;
                payDialog.bindPreview(listener.position);
            }
        }
    }
}
